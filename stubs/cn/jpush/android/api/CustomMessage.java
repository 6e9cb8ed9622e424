// Stand-in for the JPush SDK's cn.jpush.android.api.CustomMessage, which is not served: a custom (in-app)
// message.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "', extra='" + extra + "'}";
    }
}
