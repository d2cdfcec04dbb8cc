package almebex;

import java.util.ArrayList;
import java.util.List;

import almebex.misc.Console;

/**
 * Console of the tests: the key of each tick comes from a script (Esc when it runs out), Delay
 * does not sleep, and every symbol drawn is kept, so the board is seen as the screen shows it.
 */
class ScriptConsole implements Console
{
	private int iW;
	private byte[] mbKeys;
	private int iKeyTick = -1;
	byte[] mbBoard;
	List<byte[]> moTicks = new ArrayList<byte[]>();
	List<Long> moDelays = new ArrayList<Long>();
	List<Byte> moMsgs = new ArrayList<Byte>();

	ScriptConsole(int iX, int iY, byte... mbKeys)
	{
		iW = iX + 1;
		mbBoard = new byte[iW * (iY + 1)];
		this.mbKeys = mbKeys;
	}

	public void DrawSymbol(int iX, int iY, byte bObj, byte bAttr)
	{
		mbBoard[iX + iY * iW] = bObj;
	}

	public void DrawMessage(byte bId, int iValue)
	{
		moMsgs.add(bId);
	}

	public byte bGetVKey(boolean fWait)
	{
		if (fWait) {
			iKeyTick = 0;
			return mbKeys[0];
		}
		int iTick = moTicks.size();
		if (iKeyTick < 0 || iKeyTick == iTick)
			return 0;
		iKeyTick = iTick;
		return (iTick < mbKeys.length) ? mbKeys[iTick] : 6;
	}

	public boolean fPutVKey(byte bVKey)
	{
		return false;
	}

	public void Delay(long lMillis)
	{
		moDelays.add(lMillis);
		moTicks.add(mbBoard.clone());
	}

	/** What the cell (iX, iY) showed after tick iTick (0 is the first). */
	byte bAt(int iTick, int iX, int iY)
	{
		return moTicks.get(iTick)[iX + iY * iW];
	}
}
