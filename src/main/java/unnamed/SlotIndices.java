/*
 * Declares forty int getters, getSlot01 through getSlot40; implementers must supply all of them
 * except getSlot05 and getSlot16.
 */
package unnamed;

public interface SlotIndices
{
	int getSlot01();

	int getSlot02();

	int getSlot03();

	int getSlot04();

	/**
	 * Returns 0 by default, so implementers may leave this getter out.
	 */
	default int getSlot05() {
		return 0;
	}

	int getSlot06();

	int getSlot07();

	int getSlot08();

	int getSlot09();

	int getSlot10();

	int getSlot11();

	int getSlot12();

	int getSlot13();

	int getSlot14();

	int getSlot15();

	/**
	 * Also returns 0 by default, like getSlot05.
	 */
	default int getSlot16() {
		return 0;
	}

	int getSlot17();

	int getSlot18();

	int getSlot19();

	int getSlot20();

	int getSlot21();

	int getSlot22();

	int getSlot23();

	int getSlot24();

	int getSlot25();

	int getSlot26();

	int getSlot27();

	int getSlot28();

	int getSlot29();

	int getSlot30();

	int getSlot31();

	int getSlot32();

	int getSlot33();

	int getSlot34();

	int getSlot35();

	int getSlot36();

	int getSlot37();

	int getSlot38();

	int getSlot39();

	int getSlot40();
}
