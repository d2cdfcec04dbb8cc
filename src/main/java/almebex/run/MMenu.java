/*
 * Builds the game's menu screens and turns the user's choices into settings on the shared MidMot
 * object: difficulty, start level, and the flags fInMenu and fGo that the game loop reads. The
 * constructor sets fInMenu, builds a main list, two exclusive choice groups and two text items,
 * then shows the list. Difficulty, Level, Manual and About all reuse one Form, which is emptied
 * and refilled each time it opens. commandAction records which main entry opened the form, so that
 * Back can store the matching choice group's selection before returning to the list.
 */
package almebex.run;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

/**
 * Меню для управления игрой.
 */
class	MMenu implements CommandListener {

	private List oMenuMain = null;	
	private ChoiceGroup	oCGDificult = null;
	private ChoiceGroup	oCGLevel = null;
	private StringItem oSIAbout = null;
	private StringItem oSIManual = null;
	private Form oForm = null;
	/**
	 * Screen shown when play starts or continues, and on exit; MidMot passes its MConsole here.
	 */
	private Displayable oNext = null;
	private MidMot oMidMot = null;
	
	private static final Command	oCommandBack = new Command("Back", Command.BACK, 2);
	private static final Command	oCommandExit = new Command("Exit", Command.EXIT, 3);
	private static final Command	oCommandOk = new Command("Ok", Command.OK, 1);
	
	/**
	 * Рисует текущее меню, считывает системные параметры и команды пользователя, делает правки.
	 */
	public MMenu(MidMot oMidMot, Displayable oNext) 
	{
		this.oMidMot = oMidMot;
		// Stays true while the menu is up; only Start or Continue clears it, which lets the
		// console thread begin a level.
		oMidMot.fInMenu = true;
		this.oNext = oNext;
		//основное меню
		oMenuMain = new List("AlmeBex", Choice.IMPLICIT);
		oMenuMain.append("Start", null);
		oMenuMain.append("Continue", null);
		oMenuMain.append("Dificult", null);
		oMenuMain.append("Level", null);
		oMenuMain.append("Manual", null);
		oMenuMain.append("About", null);
		oMenuMain.addCommand(oCommandExit);
		oMenuMain.addCommand(oCommandOk);
		oMenuMain.setCommandListener(this);
		
		//меню сложности
		oCGDificult = new ChoiceGroup(null, ChoiceGroup.EXCLUSIVE);
		oCGDificult.append("1", null);
		oCGDificult.append("2", null);
		oCGDificult.append("3", null);
		oCGDificult.append("4", null);
		oCGDificult.append("5", null);

		//меню уровней
		oCGLevel = new ChoiceGroup(null, ChoiceGroup.EXCLUSIVE);
		// Entries are five levels apart, matching the index * 5 + 1 mapping in commandAction.
		oCGLevel.append("1", null);
		oCGLevel.append("6", null);
		oCGLevel.append("11", null);

		//сообщение автора
		oSIAbout = new StringItem(null, "AlmeBex\n2004(C)Acme Games\nauthor@mail.example");
		
		//инструкция
		oSIManual = new StringItem(null, "Use Arrows (or 4, 6, 2, 8) for moving and Fire (or 5) for killing monsters. You must selecting all bonus for next level. Use 0 for break game.");
		
		//создаем и пустую форму без заголовка, в нее будут вноситься меню
		oForm = new Form(null);
		oForm.addCommand(oCommandBack);
		oForm.setCommandListener(this);
		/**
		 * Установка начального окна.
		 */
		Display.getDisplay(oMidMot).setCurrent(oMenuMain);
	}
	
	/**
	 * Очистка формы.
	 */
	private void	FormClear(Form oForm, String sTitle)
	{
		int	iIndex = 0;
		
		// Always deletes index 0 because the remaining items shift down after each delete; the
		// loop ends once the form is empty.
		while (oForm.size() != 0) {
			oForm.delete(iIndex);
		}
		oForm.setTitle(sTitle);
	}
	
	/**
	 * Main-list index of the entry whose form is open; -1 means none, so Back stores nothing.
	 */
	private int iItemIndex =-1;
	/**
	 * Обработчик событий.
	 */
	public void commandAction(Command c, Displayable d)
	{

		switch (c.getCommandType()) {
			case Command.BACK:
				switch (iItemIndex)
					{
					case 2:
						oMidMot.iDificult = oCGDificult.getSelectedIndex() + 1;
						break;
					case 3:
							// Index maps to level index * 5 + 1: indexes 0, 1 and 2 give levels 1,
							// 6 and 11.
							oMidMot.iLevel = oCGLevel.getSelectedIndex() * 5 + 1;
						break;
					}
				//сбросить отметку, вернуть главное меню
				iItemIndex =-1;
				Display.getDisplay(oMidMot).setCurrent(oMenuMain);
			// With no break, Back continues here; Back is only on the form, so d is not a List and
			// only the closing break runs.
			default:
				//нажатие кнопки OK или Select item 
				if (d instanceof List) {
					//возьмем отметку главного меню
					iItemIndex = ((List) d).getSelectedIndex();
					switch (iItemIndex)	{
						// Start sets level 1 and falls into Continue, which shows the console and
						// clears fInMenu so the game loop starts that level.
						case 0://старт с первого уровня
							oMidMot.iLevel = 1;
						case 1:
							//Продолжение игры с текущего уровня
							Display.getDisplay(oMidMot).setCurrent(oNext);
							oMidMot.fInMenu = false;
							return;
						case 2:
							// Difficulty 3 selects index 2, the "3" entry.
							oCGDificult.setSelectedIndex(oMidMot.iDificult - 1, true);
							FormClear(oForm, ((List)d).getString(iItemIndex));
							oForm.append(oCGDificult);
							Display.getDisplay(oMidMot).setCurrent(oForm);
							break;
						case 3:
							// Reverse mapping: level 6 gives (6 - 1) / 5 = 1, the "6" entry.
							oCGLevel.setSelectedIndex((oMidMot.iLevel - 1) / 5, true);
							FormClear(oForm, ((List)d).getString(iItemIndex));
							oForm.append(oCGLevel);
							Display.getDisplay(oMidMot).setCurrent(oForm);
							break;
						case 4:
							FormClear(oForm, ((List)d).getString(iItemIndex));
							oForm.append(oSIManual);
							Display.getDisplay(oMidMot).setCurrent(oForm);
							break;
						case 5:
							FormClear(oForm, ((List)d).getString(iItemIndex));
							oForm.append(oSIAbout);
							Display.getDisplay(oMidMot).setCurrent(oForm);
							break;
					}
				}	
				break;
			case Command.EXIT:
			//завершаем игру
			Display.getDisplay(oMidMot).setCurrent(oNext);
			// Clearing fGo ends the loop in MConsole.run; notifyDestroyed tells the platform the
			// MIDlet has finished.
			oMidMot.fGo = false;
			oMidMot.notifyDestroyed();
			return;

		}
	}

}
