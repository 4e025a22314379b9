// Stand-in for the host platform's licence gray control: reads the classpath resource as key=value lines and keeps them.
package kd.bos.servicehelper.license;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class LicenseGrayServiceHelper {
    private static final Properties GRAY_CONTROL = new Properties();

    public static void parseLicenseGrayControlFile(String path) {
        try (InputStream in = LicenseGrayServiceHelper.class.getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("Gray control file not found: " + path);
            }
            GRAY_CONTROL.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
