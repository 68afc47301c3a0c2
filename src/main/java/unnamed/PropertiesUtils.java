/*
 * Reads and writes single keys in Java properties files, reporting I/O errors through error
 * dialogs instead of throwing. getMessage and writePropertyToFile share one static Properties
 * object that starts empty, while the other two methods load a fresh copy of the file on each
 * call.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public class PropertiesUtils {
    static String MESSAGES_FILE = "src/com/selnelor/debugger/messages.properties";
    static String MESSAGES_ZH_FILE = "src/com/selnelor/debugger/messages_zh.properties";
    private static Properties properties = new Properties();

    public static String getMessage(String key) {
        return properties.getProperty(key);
    }

    /**
     * 从指定文件中读取key对应的值
     * 
     * @param filePath
     *            - 配置文件路径
     * @param key
     *            - key
     * @return key对应的value
     */
    public static String readPropertyFromFile(String filePath, String key) {
        // 使用InPutStream流读取properties文件
        Properties props = new Properties();
        // Returns null both when the key is absent and, after the error dialog, when the file
        // cannot be read.
        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(
                    new FileInputStream(filePath));
            props.load(bufferedInputStream);
            bufferedInputStream.close();
            return props.getProperty(key);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showMessage(DialogUtils.LEVEL_ERROR,
                    Messages.UpdateModuleName_updateError, e.getMessage());
            return null;
        }
    }

    public static void writePropertyToFile(String filePath, String key,
            String value) {
        try {
            // Opening the stream truncates the file, which is then rewritten from the shared
            // object alone. The file ends up holding only the keys set through this method in this
            // run, not its earlier contents.
            OutputStream fos = new FileOutputStream(filePath);
            properties.setProperty(key, value);
            properties.store(fos, "Update '" + key + "' value");
            fos.close();
        } catch (IOException e) {
            DialogUtils.showMessage(DialogUtils.LEVEL_ERROR,
                    Messages.UpdateModuleName_updateError, e.getMessage());
        }
    }

    /**
     * 修改指定文件中key对应的值
     * 
     * @param filePath
     *            - 配置文件路径
     * @param key
     *            - 需要指定的属性KEY
     * @param value
     *            - 新的值
     */
    public static void updatePropertyInFile(String filePath, String key,
            String value) {
        Properties props = new Properties();
        try {
            // The file is fully loaded and closed before it is reopened for writing, because
            // opening the FileOutputStream empties it. Every other key survives, though store may
            // write the keys in a different order, under a new comment and date line.
            FileInputStream fis = new FileInputStream(filePath);
            props.load(fis);
            fis.close();
            // -----------在Property文件修改ＫＥＹ值-----------
            OutputStream fos = new FileOutputStream(filePath);

            props.setProperty(key, value);
            // 将Properties集合保存到流中

            props.store(fos, "Update '" + key + "' value");
            fos.close();

        } catch (IOException e) {
            DialogUtils.showMessage(DialogUtils.LEVEL_ERROR,
                    Messages.UpdateModuleName_updateError, e.getMessage());
        }

    }

    public static void main(String[] args) {

    }
}
