// Stand-in for the host platform's file server: bytes stored under the fs_root folder (default the temp folder),
// full URLs http://localhost/fs/<path>?token=<new random token>.
package kd.bos.fileservice;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

public class FileServer {
    private static final String URL_PREFIX = "http://localhost/fs/";

    private static Path file(String path) {
        return Paths.get(System.getProperty("fs_root", System.getProperty("java.io.tmpdir"))).resolve(path);
    }

    /** Stores the bytes and returns the relative path. */
    public static String upload(String path, byte[] bytes) {
        try {
            Files.createDirectories(file(path).getParent());
            Files.write(file(path), bytes);
            return path;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static byte[] download(String path) {
        try {
            return Files.readAllBytes(file(path));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String getFullUrl(String path) {
        return URL_PREFIX + path + "?token=" + UUID.randomUUID();
    }

    /** The relative path of a full URL or of a relative path. */
    public static String getPath(String url) {
        String path = url.startsWith(URL_PREFIX) ? url.substring(URL_PREFIX.length()) : url;
        return path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
    }
}
