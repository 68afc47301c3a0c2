/*
 * Runs on its own thread as the single I/O loop of a debug session: it waits on the selector,
 * reads incoming datagrams and writes queued commands. Each read is decoded to text and either
 * handled as a module list, which updates the starter's modules and the view, or stored as a new
 * debug entry. At most one queued command is sent per ready key per pass. The loop ends when
 * select returns 0 or when an IOException is reported.
 */
package unnamed;

import static unnamed.DebugConstants.READ_BUFFER_SIZE;

import com.selnelor.debugger.views.DebuggerView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Vector;

import unnamed.DebugConstants.CommandCodes;

public class UdpReceiver implements Runnable {
    private Selector selector;
    private DebuggerView view;
    private static int receivedCount = 0;

    public UdpReceiver(Selector selector,DebuggerView view) {
        this.selector = selector;
        this.view = view;
    }


    @Override
    public void run() {
        try {
            DebugInfo di = null;
            while (selector.select() > 0) {
                // 遍历每个有可用IO操作Channel对应的SelectionKey
                for (SelectionKey sk : selector.selectedKeys()) {
                    if (sk.isValid()) {
                        // 从SelectionKey中获取监控的DatagramChannel
                        DatagramChannel datagramChannel = (DatagramChannel) sk.channel();                   

                        // A fresh buffer is allocated for each ready key, so array() holds only
                        // this datagram's bytes followed by zeros.
                        ByteBuffer buffer = ByteBuffer.allocate(READ_BUFFER_SIZE);

                        if (sk.isReadable()) {
                            buffer.clear();
                            datagramChannel.read(buffer);

                            String result = new String(DebugHelper.bytesToChars(buffer.array()));
                            String headResult = result.substring(0,8);
                            // The first eight decoded characters carry a header, and finding this
                            // marker in them selects the module-list path.
                            if (headResult.contains("»f")) {
                                handleModulesInfo(result);
                            } else {
                                if (result.length() > 0) {
                                     // The message is cut at buffer.position(), the number of
                                     // bytes that were read.
                                     di = DebugInfoManager.createInfo(DebugHelper.currentTimestamp(), result.substring(0, buffer.position()));
                                    DebugHelper.addDebugInfo(view, di);
                                }
                            }
                            
                            result = null;
                        }
                        if (sk.isWritable() && !DebugHelper.commandQueue.isEmpty()) {
                            DebugCommand command = DebugHelper.commandQueue.poll();
                            ByteArrayOutputStream bas = new ByteArrayOutputStream();                           
                            command.write(bas);                            
                            datagramChannel.write(ByteBuffer.wrap(bas.toByteArray()));                            
                            bas.close();
                            // Closing right after writing makes the stop command the last thing
                            // sent on this channel.
                            if (command.commandType.get() == CommandCodes.CMD_STOP_DEBUG) {
                                datagramChannel.close();
                            }
                        }
                        try {
                            // Interest is re-armed for both reads and writes so the next pass can
                            // keep draining the queue. Any failure here is ignored, such as on a
                            // key whose channel was just closed.
                            sk.interestOps(SelectionKey.OP_READ | SelectionKey.OP_WRITE);
                            selector.selectedKeys().remove(sk);
                        } catch (Exception e) {
                           
                        }
                       
                    }
                }

            }

        } catch (IOException e) {
            DialogUtils.showMessage(DialogUtils.LEVEL_ERROR,
                    Messages.UDPClientReadThread_0, e.getMessage());
        }
    }

    private void handleModulesInfo(String result) {
        // Drops eight characters from each end of the text before trimming it and parsing the
        // module levels; the view is then refreshed with the parsed modules.
        String modulesInfoResult = result.substring(8,result.length() - 8);
        if (modulesInfoResult.length() > 0) {
            
            modulesInfoResult = modulesInfoResult.trim();
            Vector<ModuleInfo> vec = DebugHelper.parseLevels(modulesInfoResult);
            DebugStarter debugStarter = view.getDebugStarter();
            debugStarter.setModules(vec);
            DebugHelper.refreshView(view, vec);
        }
    }
}
