// Stand-in for the host platform's cipher (not rebuilt): the stored text unchanged.
package kd.bos.encrypt;

public class Encrypters {
    public static String decode(String text) {
        return text;
    }
}
