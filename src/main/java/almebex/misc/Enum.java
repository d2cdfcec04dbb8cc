package almebex.misc;

/**
 * Набор однобайтных перечислений для общих задач.
 */
public class Enum 
{
	/**
	 * Идентификаторы объектов на экране.
	 */
	public static final byte eObjSpace = 0;
	/**
	 * Object codes passed as bObj to Console.DrawSymbol. MConsole picks the color and shape by
	 * these values.
	 */
	public static final byte eObjPitMan = 1;
	public static final byte eObjMonstr = 2;
	public static final byte eObjBulets = 3;	
	public static final byte eObjGMon = 4;
	public static final byte eObjStone = 5;
	public static final byte eObjBorder = 6;
	public static final byte eObjPitManTail = 7;
	public static final byte eObjBonus = 8;
	public static final byte eObjEmpty = 9;
	
	/**
	 * Виртуальный идентификатор для кнопок управления.
	 */
	public static final byte eVKeyNoKey = 0;
	/**
	 * Key codes are held one at a time by the console. eVKeyNoKey (0) means no key is waiting.
	 */
	public static final byte eVKeyDown = 1;
	public static final byte eVKeyUp = 2;
	public static final byte eVKeyLeft = 3;
	public static final byte eVKeyRight = 4;	
	public static final byte eVKeyFire = 5;
	public static final byte eVKeyEsc = 6;
	
	/**
	 * Id сообщений, для общего вывода.
	 */
	public static final byte eMsgIdNone = 0;
	/**
	 * Message ids for DrawMessage. eMsgIdNone shows no text.
	 */
	public static final byte eMsgIdGo = 1;
	public static final byte eMsgIdEnd = 2;
  
}
