package almebex.run;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import almebex.misc.Proper;

/**
 * Запуск игры для J2ME-устройств.
 */
public class MidMot extends MIDlet
{
	private Thread oThread = null;
	private MConsole oCon = null;
	private Proper oDim = null;
	private Proper oRect = null;
	private Display	myDisplay;
	
	/**
	 * True while the menu is shown. run() starts a game only when it is false.
	 */
	protected volatile boolean fInMenu = true;	
	/**
	* Флаг работы программы.
	*/
	protected volatile boolean fGo = true;
	/**
	* Задержка основного цикла для замедления игры.
	*/
	protected int iDelay = 150;
	/**
	* Запоминает уровень сложности.
	*/
	protected int iDificult = 3;
	/**
	* Запоминает текущий уровень
	*/
	protected int iLevel = 1;
	
	public	MidMot()
	{
		/* Задаем параметры рамки игры*/
		oDim = new Proper();
		oRect =new Proper(); 
		// A grid of 24x16 cells, 4 px each. The frame at 0,0 fits it exactly: 96x64 px.
		oDim.iX =24;
		oDim.iY =16;
		oDim.iDX =4;
		oDim.iDY =4;
		oRect.iX =oRect.iY =0;
		oRect.iDX =oDim.iX * oDim.iDX;
		oRect.iDY =oDim.iY * oDim.iDY;
		myDisplay =Display.getDisplay(this);
	}
	
	/**
	 * Функция похожая на main() приложения.
	 */	
	protected void startApp() throws MIDletStateChangeException
	{

		//Консоль создается только при первом запуске (когда консоль == null) 
		if (oCon == null)
			//Создаем консоль (он же интерфейс игры)
			oCon = new MConsole(null, oDim, oRect, this);
		// Every startApp call, also from run() after a game, shows a fresh menu. The thread is
		// created only once.
		if (oCon != null) {
			//При каждом запуске кажем меню
			new MMenu(this, oCon);
			if (oThread == null) {
				oThread =new Thread(oCon);
				oThread.start();
			}
		}
	}
	
	/**
	 * Приостановка приложения: обрыв игры и выход в меню.
	 */
	protected void pauseApp()
	{
		// Pausing acts as the 0 key: it sets fInMenu and queues Esc.
		if (oCon != null)
			//показываем меню
			oCon.keyPressed(MConsole.KEY_NUM0);

	}
	
	/**
	 * Освобождения ресурсов.
	 */
	protected void destroyApp(boolean unconditional)
	{
		/* Останавливаем игровой цикл*/
		fGo =false;
		// Also sends the 0 key, so fInMenu is set and Esc is queued for a running game.
		if (oCon != null)
			oCon.keyPressed(MConsole.KEY_NUM0);
	}
}
