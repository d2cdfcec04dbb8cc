/*
 * Base for every board participant, with an element list inherited from Que. The defaults read
 * eObjSpace, ignore writes and conflicts, and claim no point, so each subclass overrides only what
 * it uses.
 */
package almebex;

import almebex.misc.Enum;
import almebex.misc.Point;
import almebex.misc.Que;

public class iFace extends Que {
	public boolean fGood = false;
	public iFace oConnector;
	public byte eObjId = Enum.eObjEmpty;

	public byte bGetObject(final Point oXY) {
		return Enum.eObjSpace;
	}

	public void SetObject(final Point oXY, final byte bSet) {
	}

	public void Conflict(final byte bCId, final byte bCIdW, final Point oObjCoord) {

	}
	
	public boolean fIam(final Point oPos){
		return false;
	}
	
	iFace(){
		super();
		oConnector = null;
	}
}
