/*
 * Declares a name getter and a method that takes two NamedItem lists.
 */
package unnamed;

import java.util.List;

public interface NamedItem
{

	String getName();

	void partitionByName(List<NamedItem> first,List<NamedItem> second);

}
