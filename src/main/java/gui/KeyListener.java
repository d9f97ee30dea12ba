/*
 * Callback that a Screen holds to receive raw key codes from MainCanvas.
 */
package gui;

public interface KeyListener
{
    public void onKey(int code, Screen caller);
}
