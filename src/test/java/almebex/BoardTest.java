package almebex;

import static org.junit.Assert.*;

import org.junit.Test;

import almebex.misc.Proper;

/**
 * The rules of the board objects, joined on one 24x16 board as Release joins them: the pit is
 * registered last, so a conflict on its cells reaches it first.
 */
public class BoardTest
{
	private Gamem oGM;
	private Monster oMR;
	private Bonuss oBS;

	private Proper oAt(int iX, int iY)
	{
		Proper oP = new Proper();
		oP.iX = iX;
		oP.iY = iY;
		return oP;
	}

	/** A new board with monsters, bonuses and a pit at (iX,iY) heading right. */
	private Piton oPit(int iX, int iY)
	{
		oGM = new Gamem(oAt(24, 16), new ScriptConsole(24, 16));
		oMR = new Monster(oGM);
		oBS = new Bonuss(oGM);
		oGM.RegObject(oMR);
		oGM.RegObject(oBS);
		Piton oPit = new Piton(oGM);
		oPit.Create();
		Proper oP = oAt(iX, iY);
		oP.iDX = 1;
		oPit.Sett(oP);
		oGM.RegObject(oPit);
		return oPit;
	}

	private int iCount(int iObj)
	{
		int iN = 0;
		for (int iX = 1; iX <= 24; iX++)
			for (int iY = 1; iY <= 16; iY++)
				if (oGM.bGetObject(oAt(iX, iY)) == iObj)
					iN++;
		return iN;
	}

	@Test
	public void testPitDiesOnWallStoneMonsterShot()
	{
		for (byte bObj : new byte[] {6, 5, 2, 3}) {
			Piton oPit = oPit(3, 3);
			oGM.SetObject(oAt(4, 3), bObj);
			oPit.Step();
			assertFalse("object " + bObj, oPit.fLeaveScore(null));
			assertEquals(1, oGM.bGetObject(oAt(3, 3)));
		}
	}

	@Test
	public void testPitEatsBonusesGrowsAndDiesOnOwnTail()
	{
		Piton oPit = oPit(3, 3);
		for (int iX = 4; iX <= 6; iX++)
			oBS.fAdd(oAt(iX, 3));
		// each meal adds a cell at once, and the later meals store 1 and 2 cells more
		int[] miLength = {2, 3, 4, 5, 6, 7, 7};
		for (int i = 0; i < miLength.length; i++) {
			oPit.Step();
			assertEquals(miLength[i], iCount(1) + iCount(7));
		}
		int[] miScore = {0};
		assertTrue(oPit.fLeaveScore(miScore));
		assertEquals(3, miScore[0]);
		assertEquals(0, oBS.iGetCount());
		// head at (10,3): down, left, then up into its own tail at (9,3)
		for (byte bKey : new byte[] {1, 3, 2}) {
			oPit.KeyPresed(bKey);
			oPit.Step();
		}
		assertFalse(oPit.fLeaveScore(null));
	}

	@Test
	public void testShotBreaksGreyStoneKillsMonsterStopsAtRest()
	{
		// the shot starts at (4,3) ahead of the head and meets what stands at (6,3)
		byte[][] mbCases = {{5, 9}, {6, 6}, {8, 8}, {2, 9}};
		for (byte[] mbCase : mbCases) {
			Piton oPit = oPit(3, 3);
			if (mbCase[0] == 2)
				oMR.fAdd(oAt(6, 3));
			else
				oGM.SetObject(oAt(6, 3), mbCase[0]);
			Bulet oBT = new Bulet(oGM);
			Proper[] moHead = {new Proper()};
			oPit.GetStatus(moHead);
			oBT.Sett(moHead[0]);
			assertEquals(3, oGM.bGetObject(oAt(4, 3)));
			oBT.Step();
			oBT.Step();
			assertEquals("object " + mbCase[0], mbCase[1], oGM.bGetObject(oAt(6, 3)));
			assertEquals(0, iCount(3));
			assertNull(oMR.oFirst);
		}
	}

	@Test
	public void testMonsterStepsRoundBlockedCellAndKills()
	{
		// blocked ahead at (4,4) and behind at (6,4), the monster tries below before above
		Piton oPit = oPit(2, 4);
		oGM.SetObject(oAt(4, 4), (byte)5);
		oGM.SetObject(oAt(6, 4), (byte)5);
		oMR.fAdd(oAt(5, 4));
		int[][] miWay = {{5, 5}, {4, 5}, {3, 5}, {2, 5}};
		for (int[] miCell : miWay) {
			oMR.Step();
			assertEquals(2, oGM.bGetObject(oAt(miCell[0], miCell[1])));
			assertTrue(oPit.fLeaveScore(null));
		}
		// from (2,5) it steps onto the head
		oMR.Step();
		assertFalse(oPit.fLeaveScore(null));
		assertEquals(2, oGM.bGetObject(oAt(2, 5)));
	}
}
