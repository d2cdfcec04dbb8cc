package almebex.misc;

/**
*  Расширение точки до прямоугольника.
*/
public class Proper extends Point
{
	/* Именованные маски для сравнения, установки, копирования аттрибутов (продолжение).*/
	public static final int iIdDX	= 4;	
	public static final int iIdDY	= 8;
	
	/* Параметры расположения и размера прямоугольника.*/ 
	public int	iDX	= 0, iDY	= 0;
	
	public	Proper()
	{
	}
	
	/**
	 * Установка параметров прямоугольника из точки-источника.
	 *
	 * @param iIds	- битовая маска определяющая аттрибуты точки.
	 * @param oSrc	- точка источник параметров.
	 */
	public void	Set(int iIds, Proper oSrc)
	{
		// A field is copied only when its bit is set. For example, iIds = iIdX|iIdDX (5) copies iX
		// and iDX and leaves iY and iDY.
		if ((iIds&iIdX) == iIdX) iX	= oSrc.iX;
		if ((iIds&iIdY) == iIdY) iY	= oSrc.iY;
		if ((iIds&iIdDX) == iIdDX) iDX = oSrc.iDX;
		if ((iIds&iIdDY) == iIdDY) iDY = oSrc.iDY;
	}
	
	/**
	 * Сдвиг точки на единицу шага {iDX, iDY}.
	 * 
	 * @param fBack	- порядок сдвига.
	 */
	public void Step(boolean fBack)
	{
		// Forward adds the step and back subtracts it, so Step(false) then Step(true) returns to
		// the start point.
		if (!fBack) {iX	+= iDX; iY += iDY;}
		else {iX -= iDX; iY -= iDY;}
	}
}
