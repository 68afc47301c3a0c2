/*
 * DeviceStub: a plain stand-in for the device that com.selnelor.debugger debugs. It is not the
 * device's firmware: it only answers the plug-in's UDP commands as the plug-in's code expects.
 *
 *   java stubs/DeviceStub.java [port]      (default port 10020, on 127.0.0.1)
 *
 * Each command arrives as the 8 bytes that DebugCommand.write produces: the command type in
 * 16 bits, 2 bytes of alignment, the parameter in 32 bits, big-endian. Every command is printed
 * on a line: its name, the module id (low 16 bits) and the message type (high 16 bits).
 * HANDSHAKE is answered with one line; START with the module list, then debug lines
 * "[SEVERITY][module] text" a few times a second for the modules switched ON, of the severities
 * up to their message type (0 FATAL .. 4 DBG); OFF stops a module's lines, STOP all of them.
 */

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class DeviceStub {

    static final String[] SEVERITIES = { "FATAL", "ERROR", "WARN", "INFO", "DBG" };
    static final String[] MODULES = { "net", "disk", "ui" }; // ids 0x0001, 0x0002, 0x0003

    static final Map<Integer, Integer> typeOfModuleOn = new TreeMap<>();
    static volatile boolean sending = false;
    static volatile SocketAddress client;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 10020;
        DatagramSocket socket = new DatagramSocket(port, InetAddress.getByName("127.0.0.1"));
        System.out.println("DeviceStub listening on 127.0.0.1:" + port);
        Thread lines = new Thread(() -> sendLines(socket));
        lines.setDaemon(true);
        lines.start();
        byte[] buffer = new byte[64];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            socket.receive(packet);
            if (packet.getLength() < 8) {
                System.out.println("? " + packet.getLength() + " bytes");
                continue;
            }
            ByteBuffer command = ByteBuffer.wrap(buffer, 0, 8);
            int type = command.getShort(0) & 0xFFFF;
            int param = command.getInt(4);
            int module = param & 0xFFFF;
            int messageType = param >>> 16;
            client = packet.getSocketAddress();
            String name;
            switch (type) {
            case 0x55AA:
                name = "HANDSHAKE";
                send(socket, "[INFO][device] DeviceStub ready".getBytes(StandardCharsets.ISO_8859_1));
                break;
            case 0x66AA:
                name = "START";
                send(socket, moduleList());
                sending = true;
                break;
            case 0x55BB:
                name = "ON";
                synchronized (typeOfModuleOn) {
                    typeOfModuleOn.put(module, messageType);
                }
                break;
            case 0x55CC:
                name = "OFF";
                synchronized (typeOfModuleOn) {
                    typeOfModuleOn.remove(module);
                }
                break;
            case 0x55FF:
                name = "KEEP_ALIVE";
                break;
            case 0x55EE:
                name = "STOP";
                sending = false;
                break;
            default:
                name = String.format("UNKNOWN(0x%04X)", type);
            }
            System.out.println(name + " module=" + String.format("0x%04X", module) + " type=" + messageType);
        }
    }

    // 8 header bytes starting 0xBB 0x66, "name,0xID,level;" per module, then 8 padding bytes
    static byte[] moduleList() {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < MODULES.length; i++) {
            list.append(MODULES[i]).append(String.format(",0x%04X,0;", i + 1));
        }
        byte[] text = list.toString().getBytes(StandardCharsets.ISO_8859_1);
        byte[] packet = new byte[8 + text.length + 8];
        packet[0] = (byte) 0xBB;
        packet[1] = (byte) 0x66;
        System.arraycopy(text, 0, packet, 8, text.length);
        return packet;
    }

    static void sendLines(DatagramSocket socket) {
        Random random = new Random();
        int count = 0;
        while (true) {
            try {
                Thread.sleep(400);
                if (!sending) {
                    continue;
                }
                synchronized (typeOfModuleOn) {
                    for (Map.Entry<Integer, Integer> on : typeOfModuleOn.entrySet()) {
                        int id = on.getKey();
                        if (id < 1 || id > MODULES.length) {
                            continue;
                        }
                        String severity = SEVERITIES[random.nextInt(Math.min(on.getValue(), 4) + 1)];
                        String line = "[" + severity + "][" + MODULES[id - 1] + "] line " + (++count);
                        send(socket, line.getBytes(StandardCharsets.ISO_8859_1));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static void send(DatagramSocket socket, byte[] data) throws java.io.IOException {
        socket.send(new DatagramPacket(data, data.length, client));
    }
}
