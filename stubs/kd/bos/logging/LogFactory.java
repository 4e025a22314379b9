// Stand-in for the host platform's log factory: {} placeholders filled in, printed to standard error.
package kd.bos.logging;

public class LogFactory {
    public static Log getLog(Class<?> type) {
        return new Log() {
            @Override
            public void info(String format, Object... args) {
                StringBuilder text = new StringBuilder();
                int from = 0, next, i = 0;
                while ((next = format.indexOf("{}", from)) >= 0 && i < args.length) {
                    text.append(format, from, next).append(args[i++]);
                    from = next + 2;
                }
                System.err.println("INFO " + type.getSimpleName() + ": " + text.append(format.substring(from)));
            }

            @Override
            public void error(String message, Throwable t) {
                System.err.println("ERROR " + type.getSimpleName() + ": " + message + " " + t);
            }
        };
    }
}
