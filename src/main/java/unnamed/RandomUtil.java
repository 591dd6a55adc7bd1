/*
 * Builds a random string of the given length, with each character having even odds of being a
 * digit or an ASCII letter of either case.
 */
package unnamed;

import java.security.SecureRandom;

public class RandomUtil {
	public static SecureRandom random = new SecureRandom();
	public static String generateRandomString(int length){
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < length; i++) {
			boolean letterOrNumber = random.nextInt(2) % 2 == 0;
			if(letterOrNumber) {
				boolean caseChoice = random.nextInt(2) % 2 == 0;
				// The values 65 and 97 are 'A' and 'a', so adding 0 to 25 picks a letter.
				b.append((char) ((caseChoice ? 65:97) + random.nextInt(26)));
			}else {
				b.append(Integer.toString(random.nextInt(10)));
			}
		}
		return b.toString();
	}
}
