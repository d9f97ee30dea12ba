package gui;

public class KeyMapper
{
		// Convertimos los botones a numeros para trabajar mas facil
    public static final int keyToAction(final int key)
    {
        // Several keys share an action: -5, -6, 49 and 53 all give 4. Any other code gives -1.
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

			case 50:				//numero 2
				return 0;

			case 56:				//numero 8
				return 1;

			case 53:				//numero 5
				return 4;

			case 49:				//numero 1
				return 4;

			case 51:				//numero 3
				return 5;

			case 52:				//numero 4
				return 2;

			case 54:				//numero 6
				return 3;
            default:
                return -1;
        }
    }
}
