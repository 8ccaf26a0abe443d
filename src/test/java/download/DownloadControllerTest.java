/*
 * Checks DownloadController.isCurrent, which compares a file on disk with a list entry's size and
 * hash. A matching file passes, while changed bytes at the same size, a different size, or a
 * missing file each fail.
 */
package download;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvinia.launcher.utils.DownloadManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DownloadControllerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aGameFileIsCurrentOnlyWhenItsSizeAndChecksumMatchTheList() throws Exception {
        File file = folder.newFile("gta.dat");
        // This text is 20 bytes in UTF-8, matching info.size, and the hash given is the one the
        // list holds for exactly this content.
        Files.write(file.toPath(), "grand game data 1.0\n".getBytes(StandardCharsets.UTF_8));
        DownloadManager.FileInfo info = new DownloadManager.FileInfo();
        info.name = "gta.dat";
        info.size = 20;
        info.hash = "32036A80";
        assertTrue(DownloadController.isCurrent(file, info));

        // Only one character changes, so the size stays 20 and only the checksum can reject the
        // file.
        Files.write(file.toPath(), "grand game data 1.1\n".getBytes(StandardCharsets.UTF_8));
        assertFalse("same size, other bytes", DownloadController.isCurrent(file, info));
        info.size = 21;
        assertFalse("other size", DownloadController.isCurrent(file, info));
        assertFalse("missing", DownloadController.isCurrent(new File(folder.getRoot(), "none"), info));
    }
}
