/*
 * Counts the bonus cells on the shared board. The bonuses exist only as board bytes, not as list
 * elements. fAdd places one on an empty cell, and a pit entering that cell, reported through
 * Conflict, clears it; the count lets the game loop stop when none remain.
 */
package almebex;

import almebex.misc.Enum;
import almebex.misc.Point;
import almebex.misc.Proper;

public class Bonuss extends iFace {
    private int iCount;

    public boolean fIam(final Point oPoint) {
        return (oConnector != null)?oConnector.bGetObject(oPoint) == eObjId:false;
    }

    /**
     * Only a pit clears the cell; a bullet that reaches a bonus just vanishes in Bulet.Step.
     */
    public void Conflict(final byte bCId, final byte bCIdW, final Point oPoint) {
        if ((bCId == Enum.eObjPitMan) && (oConnector != null) && (oConnector.bGetObject(oPoint) == eObjId)) {
            oConnector.SetObject(oPoint, Enum.eObjEmpty);
            iCount--;
        }
    }

    public void Create() {
        eObjId = Enum.eObjBonus;
        iCount = 0;
    }

    public Bonuss(final iFace oIFace) {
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
                oConnector.SetObject(oPos,Enum.eObjBonus);
                iCount++;
                fRez = true;
            }
        }
        return fRez;
    }

    public int iGetCount() {
        return iCount;
    }

}
