/*
 * Runs one player's snake: the head of the list is the head cell, and the later elements form the
 * tail. Sett places it, KeyPresed sets its direction, and each Step moves the head and either
 * drops the last segment or keeps it so the snake grows. Meeting anything but an empty or bonus
 * cell clears fGood, and a bullet or monster landing on the head does the same through Conflict.
 */
package almebex;

import almebex.misc.EQueue;
import almebex.misc.Enum;
import almebex.misc.Point;
import almebex.misc.Proper;

public class Piton extends iFace{

	public boolean fIam(final Point oP){
		EQueue oT = oFirst;
		boolean bF = false;
		while(oT != null && !bF){
			if(((Point)oT.oUk).iX == oP.iX && ((Point)oT.oUk).iY == oP.iY){
				bF = true;
			}else{
				oT = oT.oE;
			}
		}
		return bF;
	}
	/**
	 * Hits on the tail arrive with bCIdW eObjPitManTail and are ignored; only the head can be
	 * struck.
	 */
	public void Conflict(final byte bCId, final byte bCIdW, final Point oPoint) {
		if(bCId == Enum.eObjBulets || bCId == Enum.eObjMonstr){
			if(bCIdW == Enum.eObjPitMan){
				fGood = false;
			}
		}		
	}
	
	public boolean fUpLoad(final Object oUk, Object[] oRez) {
		if (oUk instanceof Proper) {
			oRez[0] = new Proper();
			((Proper)oRez[0]).Set(15, (Proper)oUk);
			return true;
		}
		return false;
	}
	public boolean fDownLoad(Object[] oRez) {
		oRez[0] = null;
		return true;
	}

	private int iDX, iDY;
	private int iScore;
	private boolean fHid;
	private int  iIFood;
	private int  iFood;

	public void Create() {
		eObjId = Enum.eObjPitMan;
		iDX = iDY = 0;
		fGood = true;
		iScore = 0;
		fHid = false;
		iIFood = iFood = 0;
	}
	/**
	 * Create is not called here, so fGood stays false and Sett places nothing until Create has
	 * run.
	 */
	public Piton(final iFace oIFace) {
		super();
		oConnector = oIFace;
	}

	public void Destroy() {
		super.Destroy();
		fHid = false;
	}

	public void Sett(final Proper oP) {
		final int [] i = {0};

		iIFood = iFood = 0;
		super.Destroy();
		if(fLeaveScore(i)){
			if(fInsertEl(oP,true)){
				if(oConnector != null){
					iDX = oP.iDX;
					iDY = oP.iDY;
					oConnector.SetObject(oP,Enum.eObjPitMan);
				}
			}
		}
	}

	public void Step() {
		// в принципио мы не можем передвигатся если стена и яма 
		Point oCT = new Proper();
		EQueue oT = oFirst;
		if(oFirst == null || oConnector == null || !fGood ) return;
		oCT.iX = ((Point)oT.oUk).iX + iDX;
		oCT.iY = ((Point)oT.oUk).iY + iDY;
		if(iDX == 0 && iDY == 0) return;
		byte bRC = oConnector.bGetObject(oCT);
		// Codes not listed here, such as eObjSpace beyond the board, leave the pit where it is.
		switch(bRC){
			case Enum.eObjEmpty:// свободно - все ок
				fInsertEl(oCT, true);
				// Relies on the new head being first, so the old head after it is repainted as
				// tail.
				if(oFirst.oE != null){
					oConnector.SetObject((Proper)oFirst.oE.oUk,Enum.eObjPitManTail);
				}
				if(iFood == 0){
					if(oLast != null) oConnector.SetObject((Proper)oLast.oUk,Enum.eObjEmpty);
					fDeleteEl(false);
				}else{
					iFood--;
				}
				oConnector.SetObject(oCT,Enum.eObjPitMan);
				break;
			case Enum.eObjBulets:// вспышка
			case Enum.eObjPitMan:// другая яма
			case Enum.eObjStone:// груз
			case Enum.eObjMonstr:// монстр
			case Enum.eObjBorder:// еще один камень
			case Enum.eObjPitManTail:// свой же хвост
				fGood = false;
				break;
			case Enum.eObjBonus:// еда
				oConnector.Conflict(Enum.eObjPitMan, bRC, oCT);
				fInsertEl(oCT, true);
				oConnector.SetObject(oCT,Enum.eObjPitMan);
				if(oFirst.oE != null){
					oConnector.SetObject((Proper)oFirst.oE.oUk,Enum.eObjPitManTail);
				}
				// Each bonus grows the snake by one more than the last: the first adds only the
				// new head cell, the second adds that plus one later step through iFood 1, and the
				// third that plus two.
				iFood += iIFood;
				iIFood++;
				iScore++;
				break;
		}
	}
	public void KeyPresed(final byte bVKeyCode){
		// There is no reversal check: with a tail present, the opposite key makes the next Step
		// meet eObjPitManTail and end the pit.
		switch(bVKeyCode){
			case Enum.eVKeyDown:
				iDX = 0; iDY = 1;
				break;
			case Enum.eVKeyUp:
				iDX = 0; iDY = -1;
				break;
			case Enum.eVKeyLeft:
				iDX = -1; iDY = 0;
				break;
			case Enum.eVKeyRight:
				iDX = 1; iDY = 0;
				break;
		}
	}

	public void GetStatus(Proper[] oPRez){
		if(oFirst != null){
			oPRez[0].Set(3,(Proper)oFirst.oUk);
			oPRez[0].iDX = iDX;
			oPRez[0].iDY = iDY;
		}
	}

	public boolean fLeaveScore(int[] oScore){
		if(oScore != null) {
			oScore[0] = iScore;
		}
		return fGood;
	}
	
	public void Hide(final boolean fHide){
		EQueue oT = oFirst;
		boolean fF = false;
		// Only a change to hidden clears the cells, so repeated Hide(true) calls clear them once;
		// Destroy resets the flag.
		if(fHid != fHide){
			fHid = fHide;
			fF = true;
		}
		if(oConnector == null || !fHid || !fF) return;
		while(oT != null){
			oConnector.SetObject((Proper)oT.oUk,Enum.eObjEmpty);
			oT = oT.oE;
		}
	}
}
