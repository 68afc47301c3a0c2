package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.DatagramChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import unnamed.DebugConstants.CommandCodes;

public class DebugStarterTest {

    @Test
    public void theHandshakeIsSentAgainUntilTheDeviceAnswers() throws Exception {
        final DatagramSocket device = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        final List<byte[]> received = new ArrayList<byte[]>();
        Thread deviceThread = new Thread(new Runnable() {
            public void run() {
                try {
                    DatagramPacket packet = new DatagramPacket(new byte[64], 64);
                    device.receive(packet); // the first try goes unanswered
                    received.add(Arrays.copyOf(packet.getData(), packet.getLength()));
                    device.receive(packet);
                    received.add(Arrays.copyOf(packet.getData(), packet.getLength()));
                    byte[] reply = "[INFO] ready".getBytes("US-ASCII");
                    device.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        deviceThread.start();
        DatagramSocket socket = DatagramChannel.open().socket();

        byte[] response = new DebugStarter().new UdpLink().sendAndReceive(
                new InetSocketAddress("127.0.0.1", device.getLocalPort()),
                DebugHelper.buildCommand(CommandCodes.CMD_HANDSHAKE, 0), socket);

        deviceThread.join(5000);
        byte[] handshake = { 0x55, (byte) 0xAA, 0, 0, 0, 0, 0, 0 };
        assertEquals(2, received.size());
        assertArrayEquals(handshake, received.get(0));
        assertArrayEquals(handshake, received.get(1));
        assertEquals("[INFO] ready", new String(DebugHelper.bytesToChars(response)).trim());
        socket.close();
        device.close();
    }
}
