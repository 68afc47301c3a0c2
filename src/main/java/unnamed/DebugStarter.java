/*
 * Opens and runs a UDP debug session with one target host and port. connect sends a handshake with
 * retries over a blocking socket, then passes that socket to a selector and starts a UdpReceiver
 * thread. It then queues the start and level commands and starts a keep-alive thread. After
 * connect, commands are queued through DebugHelper rather than sent directly. The running flag
 * gates level commands and ends the keep-alive loop, and stopDebug queues the stop command and
 * clears the flag.
 */
package unnamed;

import static unnamed.DebugConstants.RECEIVE_BUFFER_SIZE;

import com.selnelor.debugger.views.DebuggerView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.channels.DatagramChannel;
import java.nio.channels.Selector;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

import unnamed.DebugConstants.CommandCodes;

public class DebugStarter {
    private String ip = "";
    private int port = 0;
    private int level = 0;
    private DebuggerView debugView;
    private Vector<ModuleInfo> modules;
    /**
     * Static, so the keep-alive print counter continues across sessions and instances.
     */
    static  int packetCount = 0;
    private Selector selector;
    private boolean running = false;

    public DebugStarter(String ip, int port, int level, DebuggerView view) {
        this.ip = ip;
        this.port = port;
        this.level = level;
        this.debugView = view;
    }

    public DebugStarter() {

    }

    @SuppressWarnings("restriction")
    public void startDebugWithProgress(final ProgressCallback task) {
        try {
            // Forks the work off the UI thread (fork true) and shows no cancel button (cancelable
            // false). onFinished runs only when connect succeeds, and it runs on the worker
            // thread.
            PlatformUI.getWorkbench().getProgressService().run(true, false, new IRunnableWithProgress() {
                public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                    monitor.beginTask(Messages.DebugStarter_1, IProgressMonitor.UNKNOWN);
                    if (connect()) {
                        if (task != null)
                            task.onFinished();
                    }
                    monitor.done();
                }
            });
        } catch (Exception e) {
            DialogUtils.showMessage(DialogUtils.LEVEL_ERROR, Messages.DebugStarter_2, e.getMessage());
        }
    }

    public boolean connect() {
        UdpLink udpLink = new UdpLink();
        byte[] response;
        DatagramChannel datagramChannel = null;
        DatagramSocket socket = null;
        try {
            datagramChannel = DatagramChannel.open();
            socket = datagramChannel.socket();
            // Blocks for up to five tries of 2500 ms each, about 12.5 seconds, before giving up
            // with a null response.
            response = udpLink.sendAndReceive(new InetSocketAddress(ip, port),
                    DebugHelper.buildCommand(CommandCodes.CMD_HANDSHAKE, 0), socket);
            if (response != null) {
                // Entries from an earlier session are cleared. The viewer refresh is posted with
                // asyncExec because SWT widgets may only be touched on the UI thread.
                DebuggerFacade.INSTANCE.getDebugInfoManager().getInfos().clear();
                Display.getDefault().asyncExec(new Runnable() {

                    @Override
                    public void run() {
                        debugView.getViewer().refresh();

                    }
                });

                // The handshake reply itself becomes the first entry shown.
                DebugHelper.addDebugInfo(debugView,
                        DebugInfoManager.createInfo(DebugHelper.currentTimestamp(), new String(DebugHelper.bytesToChars(response))));

                DebugHelper.commandQueue.clear(); // what a session whose receiver died left unsent
                selector = DebugHelper.openSelector(ip, port, socket);
                // The receiver thread is started before any command is queued; it writes queued
                // commands whenever its channel is writable.
                new Thread(new UdpReceiver(selector, debugView)).start();
                DebugHelper.enqueueCommand(DebugHelper
                        .buildCommand(CommandCodes.CMD_START_DEBUG, 0));
                DebugHelper.enqueueCommand(DebugHelper
                        .buildCommand(CommandCodes.CMD_SET_ON_LEVEL, level));

                // running must be true before the keep-alive thread starts, because that thread's
                // loop exits as soon as it reads false.
                running = true;
                DebuggerFacade.INSTANCE.start();

                // 定时发送保活包
                new Thread(new KeepAliveTask()).start();

                return true;
            }
            // With no reply after all tries, the socket is closed and a warning is shown instead
            // of an exception being thrown.
            socket.close();
            DialogUtils.showMessage(DialogUtils.LEVEL_WARNING,
                    Messages.DebugStarter_3, Messages.DebugStarter_4);
        } catch (IOException e1) {
            if (socket != null && !socket.isClosed()) socket.close();
            DialogUtils.showMessage(DialogUtils.LEVEL_ERROR,
                    Messages.DebugStarter_5, e1.getMessage());
        }
       
        return false;
    }

    public void stopDebug() {
        // Sends the current level as the parameter, and UdpReceiver closes its channel right after
        // writing this command. Clearing running stops further level commands and lets the
        // keep-alive thread exit when it next wakes, up to 9 seconds later.
        DebugCommand debugCmd = DebugHelper.buildCommand(CommandCodes.CMD_STOP_DEBUG, level);
        DebugHelper.enqueueCommand(debugCmd);
        running = false;
        DebuggerFacade.INSTANCE.stop();
    }

    /**
     * For each module in vec, the module's numeric id from TableUtils.getModuleTable is passed as
     * an on value with an off value of 0. This queues one CMD_SET_ON_LEVEL per module with a
     * nonzero id, and only while a session is running.
     */
    public void sendOnLevels(Vector<ModuleInfo> vec) {
        if (running) {
            String rs[][] = TableUtils.getModuleTable(vec);
            int i = 0;
            int m_iOnValue = 0;
            int m_iOffValue = 0;
            // 拿到所有的debug打开级别
            for (Iterator<ModuleInfo> iter = vec.iterator(); iter.hasNext() && i < vec.size(); i++) {

                int level = Integer.valueOf(rs[i][1]);
                m_iOnValue = level;
                if (isRunning()) {
                    sendLevelCommands(m_iOnValue, m_iOffValue);
                }

            }
        }

    }

    /**
     * Mirror of sendOnLevels: each module id is passed as an off value with the on value left at
     * 0, so only CMD_SET_OFF_LEVEL commands are queued.
     */
    public void sendOffLevels(Vector<ModuleInfo> vec) {
        if (running) {
            String rs[][] = TableUtils.getModuleTable(vec);
            int i = 0;
            int m_iOnValue = 0;
            int m_iOffValue = 0;
            // 拿到所有的debug关闭级别
            for (Iterator<ModuleInfo> iter = vec.iterator(); iter.hasNext() && i < vec.size(); i++) {

                int level = Integer.valueOf(rs[i][1]);
                m_iOffValue = level;
                if (isRunning()) {
                    sendLevelCommands(m_iOnValue, m_iOffValue);
                }
            }
        }

    }

    public void sendLevelCommands(int m_iOnValue, int m_iOffValue) {
        DebugCommand debugCmd = null;

        // 拿到所有的debug打开级别
        if (m_iOnValue != 0) {

            int ulCmdPara = buildLevelParam(m_iOnValue);

            debugCmd = DebugHelper.buildCommand(CommandCodes.CMD_SET_ON_LEVEL, ulCmdPara);

            DebugHelper.enqueueCommand(debugCmd);

        }

        // 拿到所有的debug关闭级别
        if (m_iOffValue != 0) {
            int ulCmdPara = buildLevelParam(m_iOffValue);

            debugCmd = DebugHelper.buildCommand(CommandCodes.CMD_SET_OFF_LEVEL, ulCmdPara);

            DebugHelper.enqueueCommand(debugCmd);

        }
    }

    public int buildLevelParam(int ulCmdPara) {
        LogSettingGroup ipSettingGroup = debugView.getIpGroup();
        int logLevelIndex = ipSettingGroup.getLevelIndex();
        // Keeps the low 16 bits of the value and puts the level index selected in the view in the
        // high 16 bits. For example, value 0x12345 with index 3 gives 0x2345 | 0x30000 = 0x32345.
        ulCmdPara = (ulCmdPara & 0x0000ffff) | (logLevelIndex << 16);
        return ulCmdPara;

    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isRunning() {
        return running;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public class UdpLink {

        private static final int TIMEOUT_MS = 2500;
        private static final int MAX_TRIES = 5;

        public byte[] sendAndReceive(InetSocketAddress iAdress, DebugCommand cmd, DatagramSocket socket)
                throws IOException {

            // Each receive waits at most TIMEOUT_MS. A timeout throws SocketTimeoutException,
            // which is an InterruptedIOException, so it counts as a try and the same packet is
            // sent again.
            socket.setSoTimeout(TIMEOUT_MS);
            ByteArrayOutputStream bas = new ByteArrayOutputStream();
            cmd.write(bas);
            byte[] bytes = bas.toByteArray();
            bas.close();

            DatagramPacket sendPacket = new DatagramPacket(bytes, bytes.length, iAdress);
            DatagramPacket receivePacket = new DatagramPacket(new byte[RECEIVE_BUFFER_SIZE], RECEIVE_BUFFER_SIZE);
            int tries = 0;
            byte[] receive = null;
            boolean receivedResponse = false;
            do {
                socket.send(sendPacket);
                try {
                    socket.receive(receivePacket);

                    // Copies only the received length, so the caller gets exactly the reply bytes
                    // and not the whole buffer.
                    receive = Arrays.copyOf(receivePacket.getData(), receivePacket.getLength());
                    receivedResponse = true;
                } catch (InterruptedIOException e) {
                    tries += 1;
                }

            } while (!receivedResponse && (tries < MAX_TRIES));

            return receive;

        }

    }

    class KeepAliveTask implements Runnable {

        public void run() {
            try {
                DebugCommand keepAliveCmd = DebugHelper.buildCommand(CommandCodes.CMD_KEEP_ALIVE, 0);

                // Queues one keep-alive every 9 seconds while running, reusing the same command
                // object for every send.
                while (running) {
                    DebugHelper.enqueueCommand(keepAliveCmd);
                    System.out.println((packetCount++) + "_____" + DebugHelper.currentTimestamp());
                    Thread.sleep(9000);
                }

            } catch (InterruptedException e) {
            }
        }
    }

    public Vector<ModuleInfo> getModules() {
        return modules;
    }

    public void setModules(Vector<ModuleInfo> modules) {
        this.modules = modules;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setDebugView(DebuggerView debugView) {
        this.debugView = debugView;
    }

}
