// Stand-in for the host platform's request context (sign-in is not rebuilt): the user is the user_id system property.
package kd.bos.context;

public class RequestContext {
    private static final RequestContext CONTEXT = new RequestContext();

    public static RequestContext get() {
        return CONTEXT;
    }

    public long getCurrUserId() {
        return Long.getLong("user_id", 0L);
    }
}
