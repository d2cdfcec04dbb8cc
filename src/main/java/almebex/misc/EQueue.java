package almebex.misc;

/**
 * Элемент двусвязной очереди.
 */
public class EQueue 
{
	/**
	* Ссылки на предыдущий и следующий элементы очереди.
	*/
	public	EQueue	oB, oE = null;
	
	/**
	 * Пользовательские данные
	 */
	public	Object	oUk;
	
	/**
	 * Конструктор элемента.
	 */
	public EQueue() {
		// oE is already null from its initializer, so a new element starts with no links either
		// way.
		oB = null;
		oUk = null;
	}
}
