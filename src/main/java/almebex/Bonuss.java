package almebex;

import almebex.misc.Point;
import almebex.misc.Proper;

public class Bonuss extends iFace {
    private int iCount;

    public boolean fIam(final Point oPoint) {
        return (oConnector != null)?oConnector.bGetObject(oPoint) == eObjId:false;
    }

    /**
     * Only a pit (id 1) takes a bonus: the cell becomes free (9) again and the count drops.
     * Release ends the level when the count reaches zero.
     */
    public void Conflict(final byte bCId, final byte bCIdW, final Point oPoint) {
        if ((bCId == 1) && (oConnector != null) && (oConnector.bGetObject(oPoint) == eObjId)) {
            oConnector.SetObject(oPoint, (byte)9);
            iCount--;
        }
    }

    public void Create() {
        eObjId = 8;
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

    /**
     * A bonus is placed only on a free cell, so iCount matches the cells marked 8.
     */
    public boolean fAdd(final Proper oPos) {
        boolean fRez = false;
        if (oConnector != null) {
            if(oConnector.bGetObject(oPos) == 9){
                oConnector.SetObject(oPos,(byte)8);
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
