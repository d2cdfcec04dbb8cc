/*
 * Drives the monsters: each one is a Proper in the inherited list, and every Step moves it one
 * cell toward the first live pit found among the board's registered objects. A move into a
 * non-empty cell is reported through the board's Conflict and then undone, so touching a pit kills
 * it through Piton.Conflict. A report that comes from a bullet removes the monster.
 */
package almebex;

import almebex.misc.EQueue;
import almebex.misc.Enum;
import almebex.misc.Point;
import almebex.misc.Proper;

public class Monster extends iFace{

	/**
	 * Cursor into the board's object list, shared by fFindFirstPit and fFindNextPit.
	 */
	private EQueue oTekObj;

	private EQueue oItis(final Point oP){
		EQueue oT = oFirst;
		boolean bF = false;
		while(oT != null && !bF){
			if(((Proper)oT.oUk).iX == oP.iX && ((Proper)oT.oUk).iY == oP.iY){
				bF = true;
			}else{
				oT = oT.oE; 
			}
		}
		return oT;
	}
	private byte bWhatObject(final Point oP){
		byte bBC;
		if(oConnector != null){
			bBC = oConnector.bGetObject(oP);
		}else{
			bBC = Enum.eObjEmpty;
		}
		return bBC;
	}
	private boolean fFindFirstPit(Point[] oCoord){
		oTekObj = oConnector.oFirst;
		return fFindNextPit(oCoord);
	}
	private boolean fFindNextPit(Point[] oCoord){
		boolean bF = false;
		boolean bElFind = false;
		if(oTekObj != null){
			while(!bElFind && oTekObj != null){
				// A pit counts only while its fGood is set; its head is the first element of its
				// list.
				if(((iFace)oTekObj.oUk).eObjId == Enum.eObjPitMan && ((iFace)oTekObj.oUk).fGood){
					bElFind = true;
					oCoord[0].iX = ((Proper)((iFace)oTekObj.oUk).oFirst.oUk).iX;
					oCoord[0].iY = ((Proper)((iFace)oTekObj.oUk).oFirst.oUk).iY;
				}else{
					oTekObj = oTekObj.oE;
				}
			}
			if(bElFind)bF = true;
		}
		return bF;
	}
	/**
	 * Reduces a difference to its sign: 5 gives 1, -3 gives -1, and 0 stays 0.
	 */
	private int iCalcD(int iN){
		if(iN != 0){
			if(iN > 0){
				iN = +1;
			}else{
				iN = -1;
			}
		}
		return iN;
	}
	private void Brain(Proper[] oCoord){ //Monster brain :)
		Point [] oCoordPit = new Point[1];
		oCoordPit[0] = new Point();
		if(fFindFirstPit(oCoordPit)){
			int iDX = iCalcD(oCoord[0].iX - oCoordPit[0].iX);
			int iDY = iCalcD(oCoord[0].iY -  oCoordPit[0].iY);
			
			// Moves along one axis only, x first: a monster at (5,3) and a pit at (2,7) give iDX 1
			// and iDY -1; iDY is cleared to 0, so the target is (4,3).
			if(iDX != 0 && iDY != 0) iDY = 0;
			oCoord[0].iX -= iDX;
			oCoord[0].iY -= iDY;
			byte bWhat = bWhatObject(oCoord[0]);
			if(bWhat != Enum.eObjEmpty &&
				bWhat != Enum.eObjPitMan){
				// The target is blocked, so go back to the start cell and try x+1, x-1 and y+1 in
				// turn; y-1 is taken without a check if all three are blocked.
				oCoordPit[0].iX = oCoord[0].iX+iDX;
				oCoordPit[0].iY = oCoord[0].iY+iDY;
				oCoordPit[0].iX++;
				byte bBW = bWhatObject(oCoordPit[0]);
				if(bBW != Enum.eObjEmpty && bBW != Enum.eObjPitMan){
					oCoordPit[0].iX-=2;
					bBW = bWhatObject(oCoordPit[0]);
					if(bBW != Enum.eObjEmpty && bBW != Enum.eObjPitMan){
						oCoordPit[0].iX++;
						oCoordPit[0].iY++;
						bBW = bWhatObject(oCoordPit[0]);
						if(bBW != Enum.eObjEmpty && bBW != Enum.eObjPitMan){
							oCoordPit[0].iY-=2;		
						}
					}
				}
				oCoord[0].iX = oCoordPit[0].iX;
				oCoord[0].iY = oCoordPit[0].iY;
			}
		}
	}
	public boolean fIam(final Point oP){
		if(oItis(oP) != null) return true; else return false;
	}

	public void Conflict(final byte bCId, final byte bCIdW, final Point oPoint) {
		if(bCId == Enum.eObjBulets) {
			EQueue oT = oItis(oPoint);
			if(oT != null){
				fDeleteZv(oT);
				if(oConnector != null){
					oConnector.SetObject(oPoint,Enum.eObjEmpty);
				}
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

	public void Create() {
		eObjId = Enum.eObjMonstr;
		oTekObj = null;
	}
	public Monster(final iFace oIFace) {
		super();
		oConnector = oIFace;
		Create();
	}

	public void Destroy() {
		super.Destroy();
	}
	public boolean fAdd(final Proper oPos) {
		boolean fRez = false;
		if (oConnector != null) {
			if(oConnector.bGetObject(oPos) == Enum.eObjEmpty){
				if(fInsertEl(oPos, true)){
					oConnector.SetObject(oPos,Enum.eObjMonstr);
					fRez = true;
				}else{
					fRez = false;
				}
			}
		}
		return fRez;
	}
	public void Step() {
		Point oCT = new Point();
		Proper[] poP = new Proper[1];
		EQueue oT = oFirst;
		if(oConnector == null) return;
		while(oT != null){
			oCT.iX = ((Point)oT.oUk).iX;
			// Brain changes the node's own Proper in place, so oCT keeps the old cell for clearing
			// or restoring.
			oCT.iY = ((Point)oT.oUk).iY;
			poP[0] = (Proper) oT.oUk;
			Brain(poP);
			byte bN = oConnector.bGetObject((Proper)oT.oUk);
			// With no live pit the position does not change, so this read finds the monster itself
			// and goes to Conflict, which Monster.Conflict ignores for its own id.
			if(bN == Enum.eObjEmpty){
				oConnector.SetObject(oCT,Enum.eObjEmpty);
				oConnector.SetObject((Proper)oT.oUk,Enum.eObjMonstr);
			}else{
				oConnector.Conflict(eObjId, bN, (Proper)oT.oUk);
				((Proper)oT.oUk).iX = oCT.iX;
				((Proper)oT.oUk).iY = oCT.iY;
			}
			oT = oT.oE;
		}
	}
}
