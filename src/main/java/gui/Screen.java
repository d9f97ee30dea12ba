/*
 * Base screen that MainCanvas draws and ticks. render delegates to paintContent, and update
 * receives the frame's elapsed milliseconds. Both do nothing here, so subclasses override them.
 * title and subtitle feed the canvas status bar, where visible and enabled pick the highlighted
 * style for each label. The key listener starts null, and while it stays null MainCanvas drops key
 * presses for this screen.
 */
package gui;

import javax.microedition.lcdui.Graphics;

public class Screen
{
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //                                                  - DATOS -
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    protected final int bgColor = 0x6aaad9;
    protected final int borderColor = 0x153750;
    protected final int cellWidth = 12;
    protected final int cellHeight = 12;
    protected final int borderWidth = 2;
    protected final int offsetY = 88;

    protected MainCanvas canvas;
    private KeyListener keyListener;

    protected String title;
    protected String subtitle;
    protected boolean visible;
    protected boolean enabled;

    public Screen(MainCanvas canvas)
    {
        this.canvas = canvas;
        this.visible = true;
        this.enabled = true;
        this.keyListener = null;
    }

    public String getTitle()
    {
        return this.title;
    }

    public String getSubtitle()
    {
        return this.subtitle;
    }

    public boolean isVisible()
    {
        return this.visible;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public void setKeyListener(KeyListener l)
    {
        this.keyListener = l;
    }

    public KeyListener getKeyListener()
    {
        return this.keyListener;
    }

    /**
     * render is final, so subclasses change drawing only through paintContent.
     */
    public final void render(Graphics g)
    {
        paintContent(g);
    }

    public void update(int delta)
    {
    }

    protected void paintContent(Graphics g)
    {
    }
}
