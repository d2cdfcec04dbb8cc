/*
 * Drives the MIDlet end to end under MicroEmulator's headless runner. Each test launches it, waits
 * for the main menu, and then sends soft-key commands and key presses to the current screen.
 * Private fields of MidMot, MConsole and Release are read by reflection to see game state the
 * screen does not show. Anything the game thread changes is checked by polling with WaitFor. After
 * each test, Exit brings the MIDlet back to the menu and picks Exit, so the game thread can be
 * joined.
 */
package almebex.run;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import almebex.Piton;
import almebex.misc.Proper;

/**
 * The MIDlet as the phone runs it: MicroEmulator's Headless starts MidMot, and the tests hand
 * commands and keys to the current screen. The pit of the first game starts at (2,2).
 */
public class MidMotTest
{
	/**
	 * The running MIDlet, taken from MIDletBridge once Headless has created it.
	 */
	private MidMot oMid;
	/**
	 * Used to read the current screen and to inject key presses and commands.
	 */
	private DisplayAccess oDA;

	@Before
	public void Launch() throws Exception
	{
		// The system class loader makes the emulator load the same MidMot class the test casts to.
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "almebex.run.MidMot"});
		// The MIDlet and then its menu are polled for, so nothing relies on them being ready when
		// Headless.main returns.
		WaitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof MidMot);
		oMid = (MidMot) MIDletBridge.getCurrentMIDlet();
		oDA = MIDletBridge.getMIDletAccess(oMid).getDisplayAccess();
		WaitFor(() -> oDA.getCurrent() instanceof List);
	}

	/** Leaves a game with 0 and the menu with Exit, so that the game thread ends. */
	@After
	public void Exit() throws Exception
	{
		// fGo is already false when the test pressed Exit itself, so only the thread join below is
		// left.
		if (oMid.fGo) {
			// Key 0 breaks a running game off back to the menu.
			if (!(oDA.getCurrent() instanceof List))
				oDA.keyPressed(Canvas.KEY_NUM0);
			WaitFor(() -> oDA.getCurrent() instanceof List);
			Press("Exit");
		}
		// A game thread still alive after five seconds fails the test.
		Thread oThread = (Thread) oGet(oMid, "oThread");
		oThread.join(5000);
		assertFalse(oThread.isAlive());
	}

	private static void WaitFor(Callable<Boolean> oState) throws Exception
	{
		// The state is rechecked every 5 ms for up to ten seconds; after that the test fails with
		// "state not reached" instead of hanging.
		long lEnd = System.currentTimeMillis() + 10000;
		while (!oState.call()) {
			assertTrue("state not reached", System.currentTimeMillis() < lEnd);
			Thread.sleep(5);
		}
	}

	private static Object oGet(Object oObj, String sField) throws Exception
	{
		// getDeclaredField sees only fields declared on the object's own class; setAccessible
		// opens private ones.
		Field oF = oObj.getClass().getDeclaredField(sField);
		oF.setAccessible(true);
		return oF.get(oObj);
	}

	/** Gives the soft key sLabel of the current screen, as the phone does. */
	private void Press(String sLabel)
	{
		// Labels must match exactly; the first match is dispatched through the display, as a
		// soft-key press would be.
		for (Object oUI : oDA.getCurrentUI().getCommandsUI()) {
			Command oC = ((CommandUI) oUI).getCommand();
			if (oC.getLabel().equals(sLabel)) {
				oDA.commandAction(oC, oDA.getCurrent());
				return;
			}
		}
		fail("no soft key " + sLabel);
	}

	/** Picks entry iItem of the main menu with Ok. */
	private void Menu(int iItem) throws Exception
	{
		WaitFor(() -> oDA.getCurrent() instanceof List);
		((List) oDA.getCurrent()).setSelectedIndex(iItem, true);
		Press("Ok");
	}

	private MConsole oCon() throws Exception
	{
		return (MConsole) oGet(oMid, "oCon");
	}

	private Object oRel(String sField) throws Exception
	{
		return oGet(oGet(oCon(), "oRel"), sField);
	}

	/** Waits for "Start!" of a new game and returns its level. */
	private int iStarted() throws Exception
	{
		// Requires both that the game canvas is the current screen and that message id 1 is set.
		WaitFor(() -> oDA.getCurrent() == oCon() && (Byte) oRel("bMsgId") == 1);
		return (Integer) oRel("iLevel");
	}

	private Proper oHead() throws Exception
	{
		// GetStatus fills slot 0 with the head of the first pit.
		Proper[] moHead = {new Proper()};
		((Piton[]) oRel("moPit"))[0].GetStatus(moHead);
		return moHead[0];
	}

	private Form oForm(String sTitle) throws Exception
	{
		WaitFor(() -> oDA.getCurrent() instanceof Form);
		Form oForm = (Form) oDA.getCurrent();
		assertEquals(sTitle, oForm.getTitle());
		return oForm;
	}

	@Test
	public void testLaunchShowsMainMenu() throws Exception
	{
		List oList = (List) oDA.getCurrent();
		assertEquals("AlmeBex", oList.getTitle());
		String sItems = "";
		for (int i = 0; i < oList.size(); i++)
			sItems += oList.getString(i) + " ";
		assertEquals("Start Continue Dificult Level Manual About ", sItems);
		String sKeys = "";
		for (Object oUI : oDA.getCurrentUI().getCommandsUI())
			sKeys += ((CommandUI) oUI).getCommand().getLabel() + " ";
		assertTrue(sKeys, sKeys.contains("Exit ") && sKeys.contains("Ok "));
	}

	@Test
	public void testStartLaysOutLevelAndKeyStartsPlay() throws Exception
	{
		Menu(0);
		assertEquals(1, iStarted());
		// One object code per cell, tallied by code into miCount.
		byte[] mbCells = (byte[]) oGet(oRel("oGM"), "mbMem");
		int[] miCount = new int[10];
		for (byte bCell : mbCells)
			miCount[bCell]++;
		assertEquals(1, miCount[1]);
		assertTrue(miCount[2] > 0 && miCount[5] > 0 && miCount[8] > 0);
		// the border and the orange stones
		assertTrue(miCount[6] > 2 * 24 + 2 * 14);
		assertEquals(2, oHead().iY);
		// The first key both starts play and steers: the head goes from row 2 to row 3 and the
		// message id drops to 0.
		oDA.keyPressed(Canvas.KEY_NUM8);
		WaitFor(() -> oHead().iY == 3);
		assertEquals(0, (byte) (Byte) oRel("bMsgId"));
	}

	@Test
	public void testKeysMapToMoves() throws Exception
	{
		MConsole oCon = oCon();
		// Pairs of platform key code and the virtual key bGetVKey(false) returns for it; game
		// actions and number keys map alike, and 0 maps to 6.
		int[][] miKeys = {
			{oCon.getKeyCode(Canvas.LEFT), 3}, {Canvas.KEY_NUM4, 3},
			{oCon.getKeyCode(Canvas.RIGHT), 4}, {Canvas.KEY_NUM6, 4},
			{oCon.getKeyCode(Canvas.UP), 2}, {Canvas.KEY_NUM2, 2},
			{oCon.getKeyCode(Canvas.DOWN), 1}, {Canvas.KEY_NUM8, 1},
			{oCon.getKeyCode(Canvas.FIRE), 5}, {Canvas.KEY_NUM5, 5},
			{Canvas.KEY_NUM0, 6}};
		// in the menu no game takes the keys
		for (int[] miKey : miKeys) {
			oCon.keyPressed(miKey[0]);
			assertEquals("key " + miKey[0], miKey[1], oCon.bGetVKey(false));
		}
	}

	@Test
	public void testDeathRestartsSameLevel() throws Exception
	{
		Menu(0);
		iStarted();
		// Steering up from row 2 kills the pit (message 2), and level 1 restarts without the menu.
		oDA.keyPressed(Canvas.KEY_NUM2);
		WaitFor(() -> (Byte) oRel("bMsgId") == 2);
		assertEquals(1, iStarted());
		assertFalse(oMid.fInMenu);
	}

	@Test
	public void testBreakOffShowsMenuAndContinueResumes() throws Exception
	{
		// Setting iLevel directly makes Continue start at level 6.
		oMid.iLevel = 6;
		Menu(1);
		assertEquals(6, iStarted());
		oDA.keyPressed(Canvas.KEY_NUM0);
		WaitFor(() -> oDA.getCurrent() instanceof List);
		Menu(1);
		assertEquals(6, iStarted());
		// Pausing during a game returns to the menu, and Start then begins again at level 1.
		MIDletBridge.getMIDletAccess(oMid).pauseApp();
		WaitFor(() -> oDA.getCurrent() instanceof List);
		assertTrue(oMid.fInMenu);
		Menu(0);
		assertEquals(1, iStarted());
	}

	@Test
	public void testDificultSetsTick() throws Exception
	{
		Menu(2);
		ChoiceGroup oCG = (ChoiceGroup) oForm("Dificult").get(0);
		assertEquals(5, oCG.size());
		assertEquals(2, oCG.getSelectedIndex());
		// Index 4 of the five entries yields iDificult 5.
		oCG.setSelectedIndex(4, true);
		Press("Back");
		assertEquals(5, oMid.iDificult);
		Menu(0);
		iStarted();
		oDA.keyPressed(Canvas.KEY_NUM8);
		WaitFor(() -> oHead().iY == 3);
		// Timing starts at the first move, so the wait for the start key is not counted.
		long lStep = System.currentTimeMillis();
		WaitFor(() -> oHead().iY == 4);
		// a tick of 150 ms times 5
		assertTrue(System.currentTimeMillis() - lStep >= 700);
	}

	@Test
	public void testLevelChoiceAndContinue() throws Exception
	{
		oMid.iLevel = 8;
		Menu(3);
		ChoiceGroup oCG = (ChoiceGroup) oForm("Level").get(0);
		// With iLevel 8 the preselected entry is 6, the group of 1, 6, 11 that holds level 8.
		assertEquals("1 6 11", oCG.getString(0) + " " + oCG.getString(1) + " " + oCG.getString(2));
		assertEquals(1, oCG.getSelectedIndex());
		oCG.setSelectedIndex(2, true);
		Press("Back");
		assertEquals(11, oMid.iLevel);
		Menu(1);
		assertEquals(11, iStarted());
	}

	@Test
	public void testManualAndAbout() throws Exception
	{
		Menu(4);
		assertTrue(((StringItem) oForm("Manual").get(0)).getText().contains("4, 6, 2, 8"));
		Press("Back");
		Menu(5);
		assertTrue(((StringItem) oForm("About").get(0)).getText().startsWith("AlmeBex"));
		Press("Back");
		WaitFor(() -> oDA.getCurrent() instanceof List);
	}

	@Test
	public void testExitEndsMidlet() throws Exception
	{
		// fGo turns false at once, before the MIDlet is gone.
		Press("Exit");
		assertFalse(oMid.fGo);
		WaitFor(() -> MIDletBridge.getCurrentMIDlet() != oMid);
	}
}
