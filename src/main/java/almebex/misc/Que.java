package almebex.misc;

/**
 * Двусвязный список. 
 */
public class Que
{
	/** 
	 * Указатель на первый элемент.
	 */
	public	EQueue	oFirst;
	
	/** 
	 * Указатель на последний элимент.
	 */
	public	EQueue	oLast = null;
	
	/**
	 * Загрузка данных в элемент очереди.
	 * 
	 * @param oUk объект для обработки.
	 * @param oBox контейнер для результирующей информации.
	 * @return результат загрузки.
	 */
	public boolean fUpLoad(Object oUk, Object oBox[])
	{
		// Insert hook: if it returns false, fInsertEl fails without linking a node. This version
		// stores the object unchanged.
		oBox[0] = oUk;		
		return true;
	}
	
	/**
	 * Выгрузка данных из элемента очереди.
	 * 
	 * @param oBox контейнер для результирующей информации.
	 * @return результат выгрузки.
	 */
	public boolean fDownLoad(Object oBox[])
	{
		// Removal hook: it gets the removed element's data in oBox[0]. This version only clears
		// the box.
		oBox[0] = null;
		return true;
	}
	
	/**
	 * Добавление объекта в очередь.
	 * 
	 * @param oUk пользовательские данные.
	 * @param fFirst направление добавления.
	 * @return результат добавления.
	 */
	public boolean fInsertEl(Object oUk, boolean	fFirst)
	{
		boolean fResult;
		EQueue	oNew;
		Object oBox[] = new Object[1];
		
		oNew = new EQueue();
		if (oNew == null) {
			fResult = false;
		}
		else {
			if (!fUpLoad(oUk, oBox)) {
				fResult =false;
			}
			else {
				/* присоединяем копируемые данные*/
				oNew.oUk =oBox[0];
				// fFirst true puts the node at the head, false at the tail. On an empty queue both
				// branches set oFirst and oLast together, so the two are either both null or both
				// set.
				if (fFirst) {
					/* добавление в начало*/
					oNew.oB =null;
					if (oFirst!=null) {
						oNew.oE =oFirst;
						oFirst.oB =oNew;
						oFirst =oNew;
						/* установка oLast не меняется !!!*/
					} else {
						/* пустая очередь: новый элемент первый и последний*/
						oNew.oE =null;
						oFirst =oNew;
						oLast =oNew;
					}
				}
				else {
					/* добавление в конец*/
					oNew.oE =null;

					if (oLast !=null) {
						oNew.oB =oLast;
						oLast.oE =oNew;
						oLast =oNew;
					}
					else {
						/* пустая q*/
						oNew.oB =null;
						/* установка oFirst!!!*/
						oFirst =oNew;
						oLast =oNew;
					}
				}
				fResult = true;
			}
		}
		return fResult;
	}
	
	/**
	  * Удаление объекта из очереди. 
	  * 
	  * @param fFirst направление удаления.
	  * @return result результат удаления.
	  */
	public	boolean fDeleteEl(boolean fFirst)
	{
		boolean fResult;
		EQueue	oTaken;
		Object oBox[] = new Object[1];
		
		if (fFirst) {
			if (oFirst !=null)
				{
				oTaken = oFirst; /* Сохраняем удаленный*/
				// The next node becomes the head. Its back link is cleared so nothing in the queue
				// still points to the removed node.
				if (oFirst.oE !=null) /* Если не single*/
					{
					/* Устанавливаем конечный запрет*/
					oFirst.oE.oB =null;  
					oFirst =oFirst.oE;
					}else {
					oFirst =null; /* Если был последний*/
					oLast =null;
					}
				oBox[0] =oTaken.oUk; /* передаем его load-у*/
				fDownLoad(oBox);
				fResult = true;
			}
			else {
				fResult = false;
			}
		}
		else {
			if (oLast !=null)
			{
				oTaken = oLast;
				// Mirror of the head case: the previous node becomes the tail and loses its
				// forward link.
				if (oLast.oB !=null) /* Если не single*/
					{
					/* Устанавливаем конечный запрет*/
					oLast.oB.oE =null;  
					oLast =oLast.oB;
					}else { /* был последний*/
					oFirst =null;
					oLast =null;
					}
				oBox[0] = oTaken.oUk; /* передаем его load-у*/
				fDownLoad(oBox);
				fResult = true;
			}
			else {
				fResult = false;
			}
		}	

		return fResult;		
	}
	
	/**
	 * Удаление дополнительного (произвольного) объекта.
	 * 
	 * @param oTaken указатель на удаляемый объект (при ошибке NULL).
	 * @return	result результат удаления.
	 */
	public	boolean	fDeleteZv(EQueue	oTaken)
	{
		boolean	fDone;
		Object oBox[] = new Object[1];
		
		// A node with no back link is removed as the head, one with no forward link as the tail.
		// Those paths act on oFirst and oLast, not on oTaken, so oTaken must belong to this queue.
		if (oTaken !=null) {
			/* анализ*/
			if (oTaken.oB ==null) { /* И FirstEl */
				fDone = fDeleteEl(true);
			}
			else{
				if (oTaken.oE ==null) { /* И LastEl */
					fDone = fDeleteEl(false);
				}
				else {
					/* Удаление из середины: связываем соседей*/
					oTaken.oB.oE =oTaken.oE;
					oTaken.oE.oB =oTaken.oB;
					oBox[0] = oTaken.oUk; /* передаем его load-у*/
					fDownLoad(oBox);
					fDone = true;
				}
			}
		}
		else {
			/* нет записи*/
			fDone = false;
		}

		return	fDone;		
	}
	
	/**
	 * Конструктор очереди.
	 */
	public Que()
	{
		oFirst = null;
	}
	
	/**
	 * Деструктор объекта.
	 */
	public void Destroy()
	{
		// Removes from the head until fDeleteEl reports an empty queue. Each element's data passes
		// through fDownLoad.
		while (fDeleteEl(true)) {
		}
		oLast = null;
		oFirst = null;
	}
}
