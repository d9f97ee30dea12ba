package gui;

import javax.microedition.lcdui.Canvas;

public class KeyMapper
{
		// Convertimos los botones a numeros para trabajar mas facil
    public static final int keyToAction(final int key)
    {
        // Several keys share an action: -5, -6, KEY_NUM1 and KEY_NUM5 all give 4. Any other code
        // gives -1.
        switch (key)
        {
			case -1:
				return 0;
			case -2:
				return 1;
			case -3:
				return 2;
			case -4:
				return 3;
			case -5:
				return 4;
			case -6:
				return 4;
			case -7:
				return 5;

			case Canvas.KEY_NUM2:
				return 0;

			case Canvas.KEY_NUM8:
				return 1;

			case Canvas.KEY_NUM5:
				return 4;

			case Canvas.KEY_NUM1:
				return 4;

			case Canvas.KEY_NUM3:
				return 5;

			case Canvas.KEY_NUM4:
				return 2;

			case Canvas.KEY_NUM6:
				return 3;
            default:
                return -1;
        }
    }
}
