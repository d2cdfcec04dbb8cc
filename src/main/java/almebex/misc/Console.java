package almebex.misc;

/**
*  Консольный интерфейс.
*/
public interface Console
{
	/**
	 * Показать объект на консоли.
	 *
	 * @param iX,iY	- координаты
	 * @param bObj	-тип объекта
	 * @param bAttr	-дополнительные аттрибуты
	 */
	void DrawSymbol(int iX, int iY, byte bObj, byte bAttr);
	
	/**
	 * Вывод сообщения id для игры. 
	 *
	 * @param bId id сообщения
	 * @param iValue целое значение сообщения
	 */
	void DrawMessage(byte bId, int iValue);
		
	/**
	 * Ожидание нажатия кнопки.
	 *
	 * @param fWait	состояние ожидания нажатия кнопки
	 * @return vkey	код вируальной клавиши
	 */
	byte bGetVKey(boolean fWait);
	
	/**
	 * Нажатие кнопки (инициализация).
	 *
	 * @param bVKey код вируальной клавиши
	 * @return результат нажатия
	 */
	boolean fPutVKey(byte bVKey);
	
	/**
	 * Задержка выполнения потока.
	 * 
	 * @param lMillis время задержки в милисекундах
	 */
	void	Delay(long lMillis);
}
