/*
 * Plain JUnit tests, without Robolectric, of ConfigValidator.computeDigest with SHA-256. A path to
 * a missing file yields null. An existing file makes the call throw IllegalArgumentException
 * before any digest is returned.
 */
package com.xiaomi.gamecenter.channel.st;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

public class ConfigValidatorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void missingApkGivesNoDigest() throws Exception {
        assertNull(ConfigValidator.computeDigest(new File(tmp.getRoot(), "none.apk").getPath(), "SHA-256"));
    }

    @Test
    public void anExistingApkCannotBeOpenedWithTheHiddenFileMode() throws Exception {
        File apk = tmp.newFile("game.apk");
        // Writing 64 zero bytes gives the file real content; what the bytes are plays no part in
        // the outcome.
        Files.write(apk.toPath(), new byte[64]);
        assertThrows(IllegalArgumentException.class, () -> ConfigValidator.computeDigest(apk.getPath(), "SHA-256"));
    }
}
