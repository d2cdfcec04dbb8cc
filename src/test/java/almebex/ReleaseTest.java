package almebex;

import static org.junit.Assert.*;

import org.junit.Test;

import almebex.misc.Proper;

/**
 * The level loop as MConsole runs it: Release lays out the level and plays it tick by tick on a
 * scripted console. Keys: 1 down, 2 up, 3 left, 4 right, 5 fire, 6 Esc. On the 24x16 board of
 * level 1 the pit starts at (2,2), and row 2 is free.
 */
public class ReleaseTest
{
	private ScriptConsole oCon;
	private Release oRel;

	private boolean fPlay(int iX, int iY, int iLevel, byte... mbKeys)
	{
		Proper oDim = new Proper();
		oDim.iX = iX;
		oDim.iY = iY;
		oCon = new ScriptConsole(iX, iY, mbKeys);
		oRel = new Release(oDim, oCon);
		oRel.iSetLevel(iLevel);
		oRel.InitPitKey();
		return oRel.fPlayGame(450);
	}

	@Test
	public void testSteerOneCellEachTick()
	{
		assertFalse(fPlay(24, 16, 1, (byte)1, (byte)4, (byte)1, (byte)3));
		assertEquals(1, oCon.bAt(0, 2, 3));
		assertEquals(1, oCon.bAt(1, 3, 3));
		assertEquals(1, oCon.bAt(2, 3, 4));
		assertEquals(1, oCon.bAt(3, 2, 4));
		assertEquals(9, oCon.bAt(3, 3, 4));
		// four ticks of the given delay, then Esc: "Game Over..." for a second
		assertEquals("[450, 450, 450, 450, 1000]", oCon.moDelays.toString());
		assertEquals("[1, 0, 2]", oCon.moMsgs.toString());
	}

	@Test
	public void testEatingLastBonusClearsLevel()
	{
		// on a 4x28 board level 4 holds one bonus, at (3,2) beside the pit
		assertTrue(fPlay(4, 28, 4, (byte)4));
		assertEquals(1, oCon.bAt(0, 3, 2));
		assertEquals(7, oCon.bAt(0, 2, 2));
		assertTrue(oRel.fNextLevel());
		assertEquals(5, oRel.iSetLevel(15));
		assertFalse(oRel.fNextLevel());
		assertEquals(1, oRel.iSetLevel(1));
		// on a 22x12 board the bonus spacing of level 5 is zero: the level is laid out with none
		assertTrue(fPlay(22, 12, 5, (byte)4));
	}

	@Test
	public void testShotKillsMonster()
	{
		// turned down at (5,3), the pit fires down column 5 at the monster coming up from (5,7)
		fPlay(24, 16, 1, (byte)4, (byte)0, (byte)0, (byte)1, (byte)5);
		assertEquals(1, oCon.bAt(3, 5, 3));
		assertEquals(2, oCon.bAt(3, 5, 7));
		for (int iX = 4; iX <= 6; iX++)
			for (int iY = 6; iY <= 8; iY++)
				assertEquals(9, oCon.bAt(4, iX, iY));
	}

	@Test
	public void testMonsterStepsToHeadAndKills()
	{
		// the monster at (10,3) steps aside to (11,3) while the orange stone at (9,3) blocks it,
		// and up onto the head once the pit is above it
		assertFalse(fPlay(24, 16, 1, new byte[] {4, 4, 4, 4, 4, 4, 4, 4, 4, 4}));
		assertEquals(2, oCon.bAt(1, 10, 3));
		assertEquals(2, oCon.bAt(2, 11, 3));
		assertEquals(1, oCon.bAt(7, 10, 2));
		assertEquals(2, oCon.bAt(7, 10, 3));
		assertEquals(9, oCon.bAt(8, 10, 2));
		assertEquals(2, oCon.bAt(8, 10, 3));
		assertEquals("[450, 450, 450, 450, 450, 450, 450, 450, 450, 1000]", oCon.moDelays.toString());
		assertEquals("[1, 0, 2]", oCon.moMsgs.toString());
	}
}
