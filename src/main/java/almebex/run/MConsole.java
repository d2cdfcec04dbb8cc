package almebex.run;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import almebex.Release;
import almebex.misc.Console;
import almebex.misc.Enum;
import almebex.misc.Proper;

/**
  * Консоль для игры Pit-Man.
  */
class MConsole extends Canvas implements Console, Runnable
{
	/**
	 * Рамка игры.
	 */
	Proper oDim, oRect; 
	
	/**
	 * Вспомогательные данные дял рисования.
	 */
	int		iOX, iOY;
	
	/**
	 * Состояние клавиш.
	 */
	volatile byte	bVKey = Enum.eVKeyNoKey;
	
	/**
	 * Ссылка на объект игры (конструктора).
	 */
	private Release	oRel	= null;
	
	/**
	 * Вспомогательные данные для синхронизации методов рисования.
	 */
	private Object oLock = null;
	
	/**
	 * Ссылка на главный класс.
	 */
	private MidMot oMidMot = null;
	
	/**
	 * Конструктор консольного интерфейса.
	 */
	MConsole(Graphics oG, Proper oDim,	Proper oRect, MidMot oMidMot)
	{
		this.oMidMot = oMidMot;
		this.oDim = oDim;
		this.oRect = oRect;
		// Origin that centers the grid in the frame: frame start plus half of the leftover space.
		// With 24 cells of 4 px in a 96 px frame at 0, iOX = 0 + (96 - 96)/2 = 0.
		iOX = oRect.iX + (oRect.iDX - oDim.iDX * oDim.iX) / 2;
		iOY = oRect.iY + (oRect.iDY - oDim.iDY * oDim.iY) / 2;
		oLock= new Object();
		// Release is built last, after the offsets and the lock exist.
		oRel = new Release(oDim, this);
	}
	
	/**
	 * Представление содержимое ячейки.
	 */
	private byte bObj = Enum.eObjSpace;
	private byte bAttr;
	private int iPtDX, iPtDY, iPtX, iPtY;
	
	/**
	 * Помещение в контейнер "окошка" параметров отрисовки путем пометки/подготовки поля для перерисовки.
	 * Фактическая перерисовка произойдет по вызову {@link #paint}
	 * 
	 * @param iX, iY	- координаты
	 * @param bObj	-тип объекта
	 * @param bAttr	-дополнительные аттрибуты
	 */
	public void DrawSymbol(int iX, int iY, byte bObj, byte bAttr)
	{
		// The lock keeps the cell fields fixed from being set until they are painted.
		// serviceRepaints returns only after paint has run, so paint sees this call's values.
		synchronized(oLock) {
			iPtDX = oDim.iDX;
			iPtDY = oDim.iDY;
			// Cells are 1-based: cell (1,1) starts at the origin. With 4 px cells, cell (3,2)
			// starts at iOX+8, iOY+4.
			iPtX = iOX + (iX - 1) * iPtDX;
			iPtY = iOY + (iY - 1) * iPtDY;
			this.bObj = bObj;
			this.bAttr = bAttr;			
			repaint(iPtX, iPtY, iPtDX, iPtDY);
			serviceRepaints(); 
		}
	}
	
	/**
	 * Рисование сосредоточено в единственном месте {@link #paint}
	 * 
	 * @param oG	- графический контекст
	 */
	public void DrawSymbolG(Graphics oG)
	{
		int iColor;
		
		switch (bObj) {
			case Enum.eObjSpace:
				iColor = 0xffffff;		
				break;
			case Enum.eObjPitMan:
				iColor = 0xff00ff;		
				break;			
			case Enum.eObjMonstr:
				iColor = 0xff0000;		
				break;
			case Enum.eObjBulets:
				iColor = 0xff;		
				break;					
			case Enum.eObjStone:
				iColor = 0xc0c0c0;		
				break;	
			case Enum.eObjPitManTail:
				iColor = 0xffafaf;		
				break;
			case Enum.eObjBorder:
				iColor = 0xffc800;		
				break;
			case Enum.eObjBonus:
				iColor = 0xff00ff;
				break;
			case Enum.eObjEmpty:
				iColor = 0xffff00;		
				break;
			default:
				iColor = 0xffff;		
				break;
		}
		
		// eObjSpace fills the whole frame, not one cell, and so clears the board.
		switch (bObj) {
			case Enum.eObjSpace:
				/* Заливка всего поля цветом фона*/
				oG.setColor(iColor);		
				oG.fillRect(oRect.iX, oRect.iY, oRect.iDX, oRect.iDY);
				break;
			case Enum.eObjBulets:
				oG.setColor(iColor);		
				// A bullet is a centered square half the cell size. With 4 px cells that is 2x2 at
				// offset 1.
				oG.fillRect(iPtX + iPtDX/4, iPtY + iPtDY/4, iPtDX/2, iPtDY/2);
				break;
			case Enum.eObjBorder:
			case Enum.eObjStone:
			case Enum.eObjEmpty:
			case Enum.eObjBonus:
				/* Клетка с белой линией по верхнему и левому краю */
				oG.setColor(0xffffff);
				// White top and left edges come first. The fill then starts one pixel in so the
				// edges stay visible.
				oG.drawLine(iPtX, iPtY, iPtX + iPtDX, iPtY);
				oG.drawLine(iPtX, iPtY, iPtX, iPtY + iPtDY);
				oG.setColor(iColor);
				oG.fillRect(iPtX+1, iPtY+1, iPtDX-1, iPtDY-1);
				// A bonus gets a rounded shape drawn over its filled cell.
				if (bObj == Enum.eObjBonus) {
					oG.setColor(0x00ff00);
					oG.fillRoundRect(iPtX+1, iPtY+1, iPtDX-1, iPtDY-1, iPtDX-2, iPtDY-2);
				}
				break;
			default:
				// The remaining objects get a rounded cell whose arc equals the cell size.
				// eObjGMon has no color case and takes the default color.
				oG.setColor(iColor);
				oG.fillRoundRect(iPtX, iPtY, iPtDX, iPtDY, iPtDX, iPtDY);
		}
	}	
	
	/**
	 * Опрос состояния кнопки.
	 * 
	 * @param fWait состояние ожидания нажатия кнопки
	 * @return состояние клавиши Enum.eVKeyNoKey - ничего нет или состояние клавиш quit или ввода символа
	 */
	public byte bGetVKey(boolean fWait)
	{
		while (fWait && (bVKey == Enum.eVKeyNoKey));
		// Reading a key clears it, so each press is returned only once.
		if (bVKey != Enum.eVKeyNoKey) {
			byte tmp = bVKey;
			bVKey = Enum.eVKeyNoKey;
			return tmp;
		}
		else
			return bVKey;
	}
	
	/**
	 * Нажатие кнопки (инициализация).
	 * 
	 * @param vkey код вируальной клавиши
	 * @return результат нажатия
	 */
	public boolean fPutVKey(byte vkey)
	{
		// Only one key is held. While an earlier key is unread, a new one is dropped and false is
		// returned.
		if (bVKey == Enum.eVKeyNoKey) {
			bVKey = vkey;
			return true;
		}
		else
			return false;
	}
	
	/**
	 * Обработка нажатия клавишь.
	 */
	protected void keyPressed(int keyCode)
	{
		// Each action is accepted either from the game-action mapping or from the numeric key.
		int gameAction = getGameAction(keyCode);
		// fInMenu is set before Esc is queued. After a game returns, run() checks fInMenu to
		// decide whether to reopen the menu.
		if (keyCode == KEY_NUM0) {
			oMidMot.fInMenu = true;
			fPutVKey(Enum.eVKeyEsc);
		}
		else if (gameAction == LEFT || keyCode == KEY_NUM4) {
			fPutVKey(Enum.eVKeyLeft);
		}
		else if (gameAction == RIGHT || keyCode == KEY_NUM6) {
			fPutVKey(Enum.eVKeyRight);
		}
		else if (gameAction == UP || keyCode == KEY_NUM2) {
			fPutVKey(Enum.eVKeyUp);
		}
		else if (gameAction == DOWN || keyCode == KEY_NUM8) {
			fPutVKey(Enum.eVKeyDown);
		}
		else if (gameAction == FIRE || keyCode == KEY_NUM5) {
			fPutVKey(Enum.eVKeyFire);
		}
	}
	
	/**
	 * Текущее сообщение для вывода.
	 */
	String oMsg = null;
	
	/**
	 * Вывод значения для игры. 
	 *
	 * @param bMsgId id сообщения
	 * @param iValue значение
	 */
	public void DrawMessage(byte bMsgId, int iValue)
	{
		// oMsg is set only for this forced repaint and cleared right after, so later cell repaints
		// draw no text.
		synchronized(oLock) {
			switch (bMsgId) {
				// For eMsgIdNone and unknown ids, oMsg stays null, so the repaint draws no text.
				case Enum.eMsgIdNone:
					break;		
				case Enum.eMsgIdGo:
					oMsg = "Start!";
					break;
				case Enum.eMsgIdEnd:
					oMsg = "Game Over...";
					break;
				default:
					break;
			}	
			repaint();
			serviceRepaints(); 
			oMsg = null;
		}
	}
	
	/**
	 * Упрощает рисование сообщений
	 * 
	 * @param oG	- графический контекст
	 */	
	public void DrawMessageG(Graphics oG)
	{
		if (oMsg != null) {
			oG.setColor(0x000000);
			// Centers the text in the frame. With the frame at 0,0 and 96x64, a 40 px string goes
			// at x = (96-40)/2 = 28, y = 32.
			oG.drawString(oMsg, oRect.iX + (oRect.iDX - oG.getFont().stringWidth(oMsg)) / 2,
									oRect.iY + oRect.iDY / 2, 0);
		}
	}

	/**
	 * Задержка выполнения потока.
	 * 
	 * @param lMillis время задержки в милисекундах
	 */
	public void Delay(long lMillis)
	{
		// An interruption just ends the wait early.
		try {
			Thread.sleep(lMillis);  
		}
		catch(Exception ex) {
		}
	}
	
	/**
	 * Метод запускаемый потоком.
	 */
	public void run()
	{
		// Loops until fGo is cleared. While the menu is shown it keeps looping without starting a
		// game.
		while (oMidMot.fGo) {
			if (!oMidMot.fInMenu)  {
				oRel.iSetLevel(oMidMot.iLevel);
				// A game starts only when fIsLevelFile reports a level for the set iLevel.
				if (oRel.fIsLevelFile()) {
					oRel.InitPitKey();
					boolean fEnd;
					do {
						// The argument is iDelay times iDificult, e.g. 150 × 3 = 450 with the
						// defaults.
						fEnd = oRel.fPlayGame(oMidMot.iDelay * oMidMot.iDificult);
					} while (fEnd == true && (fEnd = oRel.fNextLevel()));
					// The value returned by iSetLevel(0) is stored in iLevel and set on Release
					// again.
					oRel.iSetLevel(oMidMot.iLevel = oRel.iSetLevel(0));
					//Выход в менюшку
					if (oMidMot.fInMenu && oMidMot.fGo)
						try {
							// startApp reuses the existing console and thread and only shows a new
							// menu. If it throws, fGo is cleared and the loop stops.
							oMidMot.startApp();				
						}
						catch (Exception  ex) {
							oMidMot.fGo = false;
						}
				}
			}	
		}
	}

	/**
	 * Перерисовка содержимое ячейки.
	 */
	public void paint(Graphics oG)
	{
		// The message is drawn after the cell so its text stays on top.
		DrawSymbolG(oG);
		DrawMessageG(oG);
	}
}
