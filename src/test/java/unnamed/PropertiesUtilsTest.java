/*
 * Checks that PropertiesUtils writes, reads and updates a key in a properties file, and that an
 * update keeps the other keys.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class PropertiesUtilsTest {

    @Test
    public void aKeyIsWrittenReadAndUpdatedWithTheOthersKept() throws Exception {
        File file = File.createTempFile("modules", ".properties");
        PropertiesUtils.writePropertyToFile(file.getPath(), "net", "Network");
        assertEquals("Network", PropertiesUtils.readPropertyFromFile(file.getPath(), "net"));
        // The file is rewritten with two keys, so the update must change net and keep disk.
        Files.write(file.toPath(), Arrays.asList("net=Network", "disk=Disk"));

        PropertiesUtils.updatePropertyInFile(file.getPath(), "net", "Net");

        assertEquals("Net", PropertiesUtils.readPropertyFromFile(file.getPath(), "net"));
        assertEquals("Disk", PropertiesUtils.readPropertyFromFile(file.getPath(), "disk"));
        file.delete();
    }
}
