/*
 * Holds the board as a flat byte array with one code per cell, and is the connector that every
 * other object reads and writes through. It also keeps a list of registered objects, and Conflict
 * passes a collision to the first one whose fIam claims the point. When flying draw is on, each
 * write also redraws its cell at once.
 */
package almebex;

import almebex.misc.Console;
import almebex.misc.EQueue;
import almebex.misc.Enum;
import almebex.misc.Point;
import almebex.misc.Proper;

public class Gamem extends iFace {
	private Proper oDim;
	private byte[] mbMem;
	private Console oCon;
	private boolean fFlyingDraw;

	public Gamem(final Proper oXY, final Console oCon) {
		super();
		oConnector = null;
		eObjId = Enum.eObjGMon;
		fFlyingDraw = false;
		oDim = new Proper();
		oDim.Set(15, oXY);
		mbMem = new byte[oDim.iX * oDim.iY];
		this.oCon = oCon;
		Clear();
	}

	public void Destroy() {
		super.Destroy();
		mbMem = null;
	}

	public byte bGetObject(final Point oPoint) {
		byte b = Enum.eObjSpace;
		// Coordinates are 1-based and stored row by row: on a 22-wide board, (3,2) maps to 2 +
		// 1*22 = 24. A point past the far edge reads as eObjSpace.
		if ((oPoint.iX <= oDim.iX) && (oPoint.iY <= oDim.iY) && (mbMem != null)) {
			b = mbMem[(oPoint.iX-1) + ((oPoint.iY-1)* oDim.iX)];
		}
		return b;
	}

	public void SetObject(final Point oXY, final byte bSet) {
		// eObjSpace and the board's own code are never stored.
		if ((oXY.iX > oDim.iX) || (oXY.iY > oDim.iY) || (bSet == Enum.eObjSpace) || (bSet == eObjId)) {
			return;
		}
		if (mbMem != null) {
			mbMem[(oXY.iX-1) + ((oXY.iY-1) * oDim.iX)] = bSet;
		}
		if (fFlyingDraw && (oCon != null)) {
			oCon.DrawSymbol(oXY.iX, oXY.iY, bSet, (byte)0x0);
		}
	}

	public void Conflict(final byte bCId, final byte bCIdW, final Point oPoint) {
		EQueue oTekObj = oFirst;
		boolean fFlag = false;
		while ((oTekObj != null) && (!fFlag)) {
			fFlag = ((iFace) oTekObj.oUk).fIam(oPoint);
			if (!fFlag) {
				oTekObj = oTekObj.oE;
			}
		}
		if (fFlag) {
			((iFace) oTekObj.oUk).Conflict(bCId, bCIdW, oPoint);
		}
	}

	/**
	 * With true, every cell is drawn on the console; with false, every cell is set to eObjEmpty,
	 * which is how the constructor gets a blank board.
	 */
	private void PaintS(final boolean fDraw) {
        Point oXY = new Point();
		if ((mbMem == null) || (oCon == null)) {
			return;
		}
		oXY.iX = 1;
		while (oXY.iX <= oDim.iX) {
			oXY.iY = 1;
			while (oXY.iY <= oDim.iY) {
				if (fDraw) {
					oCon.DrawSymbol(oXY.iX,oXY.iY, mbMem[(oXY.iX-1) + ((oXY.iY-1) * oDim.iX)], (byte) 0x0);
				} else {
					mbMem[(oXY.iX - 1) + ((oXY.iY - 1) * oDim.iX)] = Enum.eObjEmpty;
				}
				oXY.iY++;
			}
			oXY.iX++;
		}
	}

	public void Paint() {
		PaintS(true);
	}

	public void Clear() {
		PaintS(false);
	}

	public void SetFlyingDraw(final boolean fOnOff) {
		fFlyingDraw = fOnOff;
	}

	public void RegObject(final iFace oObjToReg) {
		if (oObjToReg != null) {
			fInsertEl(oObjToReg, true);
		}
	}

	public void UnRegObjects() {
		super.Destroy();
	}
}
