/*
 * Moves fired bullets one cell per Step across the shared board. Each bullet is a Proper in the
 * inherited list: Sett launches one and Step advances them all. A cell a bullet reaches is
 * cleared, left as it is, or handed to the board's Conflict so that the struck object reacts.
 */
package almebex;

import almebex.misc.EQueue;
import almebex.misc.Enum;
import almebex.misc.Point;
import almebex.misc.Proper;

public class Bulet extends iFace{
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
	/**
	 * Steps oIn itself once, so the bullet starts one cell ahead of the given point and the
	 * caller's Proper is changed.
	 */
	public void Sett(final Proper oIn) {
		oIn.Step(false);
		final byte k = oConnector.bGetObject(oIn);
		if(k == Enum.eObjEmpty){
			fInsertEl(oIn, true);
			oConnector.SetObject(oIn,Enum.eObjBulets);
		}else{
			oConnector.Conflict(eObjId, k, oIn);
		}
	}
	public void Step() {
        Point oCT = new Point();
		EQueue oTekObj = oFirst;
		if(oTekObj == null || oConnector == null) return;
		do{
			oCT.iX = ((Proper)oTekObj.oUk).iX;
			oCT.iY = ((Proper)oTekObj.oUk).iY;
			((Proper)oTekObj.oUk).Step(false);
			byte k = oConnector.bGetObject((Proper)oTekObj.oUk);
            // Read before fDeleteZv unlinks the current node, so the walk still reaches the nodes
            // after it.
            EQueue oNext = oTekObj.oE;
			switch(k){
				case Enum.eObjStone:
				case Enum.eObjBorder:
				case Enum.eObjBonus:
					// A stone is destroyed along with the bullet; a border or a bonus stays.
					if(k == Enum.eObjStone){
						oConnector.SetObject((Proper)oTekObj.oUk,Enum.eObjEmpty);
					}
					oConnector.SetObject(oCT,Enum.eObjEmpty);
					fDeleteZv(oTekObj);
					break;
				case Enum.eObjEmpty:
					fInsertEl(oTekObj.oUk, true);
					oConnector.SetObject((Proper)oFirst.oUk,Enum.eObjBulets);
					oConnector.SetObject(oCT,Enum.eObjEmpty);
					fDeleteZv(oTekObj);
					break;
				default:
					oConnector.SetObject(oCT,Enum.eObjEmpty);
					oConnector.Conflict(eObjId, k, (Proper)oTekObj.oUk);
					fDeleteZv(oTekObj);
			}
			oTekObj = oNext;
		}while(oTekObj != null);
	}
	
	public void Create() {
		eObjId = Enum.eObjBulets;
	}
	public Bulet(final iFace oIFace) {
		super();
		oConnector = oIFace;
		Create();
	}

	public void Destroy() {
		super.Destroy();
	}
}
