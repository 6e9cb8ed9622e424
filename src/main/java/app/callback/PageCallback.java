/*
 * Callback contract that reports a page's outcome as an integer code plus string data.
 */
package app.callback;

public interface PageCallback  {
    public void onResult(int resultCode, String resultData);
}
