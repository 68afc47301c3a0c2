/*
 * Runs a UdpReceiver on its own thread against a local device socket and checks both directions. A
 * queued command reaches the device as 8 bytes, a device line becomes a row in the shared
 * DebugInfoManager, and a queued stop is sent and then the channel closes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.channels.DatagramChannel;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import unnamed.DebugConstants.CommandCodes;

public class UdpReceiverTest {

    private static byte[] receive(DatagramSocket device, DatagramPacket packet) throws Exception {
        device.receive(packet);
        return Arrays.copyOf(packet.getData(), packet.getLength());
    }

    @Test
    public void queuedCommandsAreSentAndDeviceLinesBecomeRows() throws Exception {
        DatagramSocket device = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        device.setSoTimeout(5000);
        DatagramChannel channel = DatagramChannel.open();
        DebugHelper.commandQueue.clear();
        Thread receiver = new Thread(new UdpReceiver(
                DebugHelper.openSelector("127.0.0.1", device.getLocalPort(), channel.socket()), null));
        // A daemon thread cannot keep the JVM alive if the receiver is left running.
        receiver.setDaemon(true);
        receiver.start();
        List<DebugInfo> rows = DebuggerFacade.INSTANCE.getDebugInfoManager().getInfos();
        // The row store is shared by all tests, so the count is taken first and the new row is
        // expected at that index.
        int before = rows.size();

        // 3 | (2 << 16) = 0x00020003, which shows as 0, 2, 0, 3 after the command and alignment
        // bytes.
        DebugHelper.enqueueCommand(DebugHelper.buildCommand(CommandCodes.CMD_SET_ON_LEVEL, 3 | (2 << 16)));
        DatagramPacket packet = new DatagramPacket(new byte[64], 64);
        assertArrayEquals(new byte[] { 0x55, (byte) 0xBB, 0, 0, 0, 2, 0, 3 }, receive(device, packet));
        byte[] line = "[WARN][net] link down".getBytes("US-ASCII");
        device.send(new DatagramPacket(line, line.length, packet.getSocketAddress()));
        for (int i = 0; i < 100 && rows.size() == before; i++) {
            Thread.sleep(50);
        }

        assertEquals(before + 1, rows.size());
        assertEquals("[WARN][net] link down", rows.get(before).getMessage());
        DebugHelper.enqueueCommand(DebugHelper.buildCommand(CommandCodes.CMD_STOP_DEBUG, 0));
        // Rebuilds the 16-bit command code from the first two bytes.
        assertEquals(CommandCodes.CMD_STOP_DEBUG, ((receive(device, packet)[0] & 0xFF) << 8) | (packet.getData()[1] & 0xFF));
        for (int i = 0; i < 100 && channel.isOpen(); i++) {
            Thread.sleep(50);
        }
        assertFalse(channel.isOpen());
        device.close();
    }
}
