package almebex.misc;

/**
*  Точка на плоскости.
*/
public class Point
{
	/*Именованные маски (внутренние идентификаторы) для сравнения, установки, копирования аттрибутов точки.*/
	public static final int iIdNo = 0;	
	/**
	 * Single-bit masks, combined with Proper's 4 and 8 in Proper.Set.
	 */
	public static final int iIdX = 1;
	public static final int iIdY = 2;
	
	/*Общие параметры точки на плоскости.*/
	public int iX = 0, iY = 0;
	
	public	Point()
	{
	}
}
