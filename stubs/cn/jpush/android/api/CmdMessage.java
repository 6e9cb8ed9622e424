// Stand-in for the JPush SDK's cn.jpush.android.api.CmdMessage, which is not served: the result of a push
// service command (the app reads none of it).
package cn.jpush.android.api;

public class CmdMessage {
}
