/*
 * Tests DebugStarter against a local UDP socket acting as the device. The first test calls
 * UdpLink.sendAndReceive directly and expects the handshake to be resent when the first try gets
 * no answer. The second runs connect and expects the reply as a row, then a start command and an
 * ON command carrying the given 7, with no stale queued stop sent ahead of them.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.DatagramChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Display;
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

        // Waits up to five seconds so both received handshakes are recorded before the assertions.
        deviceThread.join(5000);
        // 0x55AA fills the first two bytes, then two alignment bytes, then the zero parameter in
        // four bytes, big-endian.
        byte[] handshake = { 0x55, (byte) 0xAA, 0, 0, 0, 0, 0, 0 };
        assertEquals(2, received.size());
        assertArrayEquals(handshake, received.get(0));
        assertArrayEquals(handshake, received.get(1));
        assertEquals("[INFO] ready", new String(DebugHelper.bytesToChars(response)));
        socket.close();
        device.close();
    }

    @Test
    public void connectShowsTheReplyThenSendsStartAndTheLevelNotWhatADeadSessionLeft() throws Exception {
        final DatagramSocket device = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        // The timeout stops the device thread and the later receive calls from hanging if nothing
        // arrives.
        device.setSoTimeout(5000);
        Thread deviceThread = new Thread(new Runnable() {
            public void run() {
                try {
                    DatagramPacket packet = new DatagramPacket(new byte[64], 64);
                    device.receive(packet);
                    byte[] reply = "[INFO] ready".getBytes("US-ASCII");
                    device.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        deviceThread.start();
        // The command queue is static and shared with other tests, so it is cleared first. The
        // stop queued next plays what a dead session left and must not reach the device.
        DebugHelper.commandQueue.clear();
        DebugHelper.enqueueCommand(DebugHelper.buildCommand(CommandCodes.CMD_STOP_DEBUG, 0));
        // The 7 passed here is expected as the ON command's parameter.
        DebugStarter starter = new DebugStarter("127.0.0.1", device.getLocalPort(), 7, null);

        assertTrue(starter.connect());

        assertTrue(starter.isRunning());
        assertEquals("[INFO] ready", DebuggerFacade.INSTANCE.getDebugInfoManager().getInfos().get(0).getMessage());
        DatagramPacket packet = new DatagramPacket(new byte[64], 64);
        device.receive(packet);
        // START is 0x66AA with a zero parameter.
        assertArrayEquals(new byte[] { 0x66, (byte) 0xAA, 0, 0, 0, 0, 0, 0 }, Arrays.copyOf(packet.getData(), packet.getLength()));
        device.receive(packet);
        // 0x55BB is the ON command. Its parameter is exactly the constructor's 7, so the queued
        // stop was not sent first.
        assertArrayEquals(new byte[] { 0x55, (byte) 0xBB, 0, 0, 0, 0, 0, 7 }, Arrays.copyOf(packet.getData(), packet.getLength()));
        starter.stopDebug();
        try {
            while (Display.getDefault().readAndDispatch()) {
            }
        } catch (SWTException e) {
            // connect() refreshes the view's table, and this test has no view
        }
        device.close();
    }
}
