/*
 * Runs a game session: it builds the board and every participant on it, lays out each level and
 * plays it tick by tick. InitPitKey must run before fPlayGame, because it sets the player count
 * and revives the pits. fPlayGame then builds the level, registers everything with the board, and
 * loops until the bonuses run out, every pit dies, or Esc is pressed.
 */
package almebex;

import almebex.misc.Console;
import almebex.misc.Enum;
import almebex.misc.Point;
import almebex.misc.Proper;

public class Release {
	private Gamem oGM;
	private Bulet oBT;
	private Monster oMR;
	private Bonuss oBS;
	private Piton[] moPit = {null};
	private int iLevel;
	private int iNPlayer;
	/**
	 * Counter used as a cheap random source; it is advanced on every key poll and by SetPits.
	 */
	private int iRnd = 0;
	private Point oDm;
	private Console oCon;
	private byte bMsgId;

	public Release(final Proper oXY, final Console oCon) {
		super();
		this.oCon = oCon;
		oGM = new Gamem(oXY, this.oCon);
		oBT = new Bulet(oGM);
		oMR = new Monster(oGM);
		oBS = new Bonuss(oGM);
		for (int i = 0; i < moPit.length; i++) {
			moPit[i] = new Piton(oGM);
		}
		oDm = oXY;
		fIsLevelFile();
		bMsgId = Enum.eMsgIdNone;
	}

	public void Paint() {
		oGM.Paint();		
		oCon.DrawMessage(bMsgId, 0);
	}

	public void Destroy() {
		for (int i = 0; i < moPit.length; i++) {
			moPit[i].Destroy();
		}
		oBT.Destroy();
		oMR.Destroy();
		oBS.Destroy();
		oGM.Destroy();
	}

	private void InitLeavel() {
		int i = 0;
		int iMON, iPIT, iBan;

		// For a 22x12 board at level 1: iMON = (10*20)/4 - 10 = 40, iPIT = 10, so monsters fall on
		// every 25th inner cell. A spacing of zero places nothing; the half-sum must not be zero or
		// the modulo throws.
		iMON = (((oDm.iY) - 2) * ((oDm.iX) - 2)) / 4 - (iLevel * 10);
		iPIT = iLevel * 10;
		iBan = 0;
		Proper oP = new Proper();
		oGM.Clear();
		oP.iX = 1;
		while (oP.iX <= oDm.iX) {
			oP.iY = 1;
			while (oP.iY <= oDm.iY) {
				if ((oP.iX == 1) || (oP.iX == oDm.iX) || (oP.iY == 1) || (oP.iY == oDm.iY)) {
					oGM.SetObject(oP, Enum.eObjBorder);
				} else {
					// Inner cells are counted column by column. With the example numbers, cell 200
					// gets a bonus, so the monster and obstacle checks find it taken and skip it.
					i++;
					if (iMON != 0 && (i % iMON) == 0) {
						oBS.fAdd(oP);
					}
					if ((i % ((iPIT + iMON) / 2)) == 0) {
						oMR.fAdd(oP);
					}
					if (iPIT != 0 && (i % iPIT) == 0) {
						if (oGM.bGetObject(oP) == Enum.eObjEmpty) {
							iBan++;
							// Every tenth obstacle placed is a border instead of a stone.
							if ((iBan % 10) == 0) {
								oGM.SetObject(oP, Enum.eObjBorder);
							} else {
								oGM.SetObject(oP, Enum.eObjStone);
							}

						}
					}
				}

				oP.iY++;
			}
			oP.iX++;
		}
	}

	private void SetPits() {
		Proper oP = new Proper();
		for (int i = 0; i < moPit.length; i++) {
			do {
				// On a 22x12 board, iRnd 30 tries (9,7); the counter moves on until an empty cell
				// turns up.
				oP.iX = iRnd % oDm.iX + 1;
				oP.iY = iRnd % oDm.iY + 1;
				iRnd++;
			} while (oGM.bGetObject(oP) != Enum.eObjEmpty);
			moPit[i].Sett(oP);
		}
	}

	private byte bGetVKey(final byte bOld) {
		iRnd++;
		if(bOld != Enum.eVKeyNoKey){ 
			return bOld;
		}else{
			return oCon.bGetVKey(false);
		}
	}

	public boolean fPlayGame(int iDelay) {
		int i;
		boolean f = false;
        Proper[] oPit = {null};
		oPit[0] = new Proper();
		byte bKey = Enum.eVKeyNoKey;

		oMR.Create();
		oBS.Create();
		InitLeavel();
		oGM.SetFlyingDraw(false);
		SetPits();
		oBT.Create();
		// The order of registration decides which object the board's Conflict asks first.
		oGM.RegObject(oBT);
		oGM.RegObject(oGM);
		oGM.RegObject(oMR);
		oGM.RegObject(oBS);
		for (i = 0; i < iNPlayer; i++) {
			oGM.RegObject(moPit[i]);
		}
		oCon.bGetVKey(false);
		bMsgId = Enum.eMsgIdGo;
		Paint();
		bKey = oCon.bGetVKey(true);
		bMsgId = Enum.eMsgIdNone;
		Paint();
		oGM.SetFlyingDraw(true);
		while (!f && (oBS.iGetCount() != 0)) {
			// A key kept from the previous poll is used without asking the console again, so the
			// key that dismissed the Go message acts as the first command.
			bKey = bGetVKey(bKey);
			if (bKey == Enum.eVKeyEsc) {
				break;
			}
			// stays set only if no player is left alive
			f = true;
			i = 0;
			while (i < iNPlayer) {
				if (moPit[i].fLeaveScore(null)) {
					moPit[i].KeyPresed(bKey);
					if(bKey == Enum.eVKeyFire){
						moPit[i].GetStatus(oPit);
						if(oPit[0].iDX != 0 || oPit[0].iDY != 0){
							oBT.Sett(oPit[0]);
						}
					}
				}
				i++;
			}
			// Bullets step both before and after the monsters, so they cover two cells for each
			// monster move.
			oBT.Step();
			oMR.Step();
			oBT.Step();
			i = 0;
			while (i < iNPlayer) {
				moPit[i].Step();
				if (!moPit[i].fLeaveScore(null)) {
					moPit[i].Hide(true);
				}else {
					f = false;
				}
				i++;
			}
			bKey = bGetVKey(Enum.eVKeyNoKey);
			if (bKey == Enum.eVKeyEsc) {
				break;
			}
			oCon.Delay(iDelay);
		}
		oGM.SetFlyingDraw(false);
		oGM.UnRegObjects();
		oMR.Destroy();
		oBT.Destroy();
		oBS.Destroy();
		// Returns true only when the loop ended with f clear and no Esc was read, that is, when
		// the bonuses ran out while a pit was alive.
		if(f || bKey == Enum.eVKeyEsc){
			bMsgId = Enum.eMsgIdEnd;
			Paint();
			oCon.Delay(1000L);			
			bMsgId = Enum.eMsgIdNone;
			return false;
		} else return true;
	}
	public void InitPitKey(){
		iNPlayer = moPit.length;
		for(int i = 0; i < iNPlayer; i++){
			moPit[i].Create();
		}
	}
	/**
	 * An iLevel outside 1..15 is reset to 1 and reported as false, so fNextLevel past 15 wraps
	 * back to 1.
	 */
	public boolean fIsLevelFile() {
		if (iLevel < 1 || iLevel > 15) {
			iLevel = 1;
			return false;
		}
		return true;
	}

	public boolean fNextLevel(){
		iLevel++;
		return fIsLevelFile();
	}

	public int iSetLevel(final int iLev) {
		int iRez = iLevel;
		iLevel = iLev;
		return iRez;
	}
}
