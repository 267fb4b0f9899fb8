/*
 * Parses the R.java that aapt writes into the directory named by the system property aapt.r.dir.
 * Every int and int[] field it finds is compared against the same field of the app's compiled R
 * class, and each int is also compared against any library R class that names it. The parsing
 * works on the source text with regexes, so the test depends on aapt's layout, with each nested
 * class closed by a brace indented four spaces.
 */
package com.raltania.Hummingbird;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first commit's R classes against aapt's own R output. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
	private static final Class<?>[] HAND_WRITTEN = { R.class, com.example.familysdk.R.class, com.raltania.ptt.R.class };

	@Test
	public void aaptIdsMatchTheFirstCommitsRClasses() throws Exception {
		String generated = new String(Files.readAllBytes(Paths.get(System.getProperty("aapt.r.dir"), "R.java")), "UTF-8");
		Matcher type = Pattern.compile("static final class (\\w+) \\{(.*?)\\n    \\}", Pattern.DOTALL).matcher(generated);
		int compared = 0;
		while (type.find()) {
			// Group 1 is "[]" only for arrays. Group 3 is either a brace list or a scalar up to
			// the ';'.
			Matcher field = Pattern.compile("int(\\[\\])? (\\w+)\\s*=\\s*(\\{[^}]*\\}|[^;]+);").matcher(type.group(2));
			while (field.find()) {
				Field hand = R.class.getClassLoader().loadClass(R.class.getName() + "$" + type.group(1)).getField(field.group(2));
				// Removes braces and whitespace, so "{ 0x7f010000, 0x7f010001 }" becomes
				// "0x7f010000,0x7f010001".
				String value = field.group(3).replaceAll("[{}\\s]", "");
				if (field.group(1) == null) {
					// Decoded as a long and then narrowed, because Integer.decode rejects hex
					// values above 0x7fffffff that are still valid 32-bit ids.
					assertEquals(type.group(1) + "." + field.group(2), (int) Long.decode(value).longValue(), hand.getInt(null));
				} else {
					// An empty array "{}" becomes "", and split would give one empty part; this
					// case yields a zero-length array instead.
					String[] parts = value.isEmpty() ? new String[0] : value.split(",");
					int[] ids = new int[parts.length];
					for (int i = 0; i < parts.length; i++) ids[i] = Long.decode(parts[i]).intValue();
					assertArrayEquals(field.group(2), ids, (int[]) hand.get(null));
				}
				for (Class<?> r : HAND_WRITTEN) sameInLibraryR(r, type.group(1), field.group(2), hand);
				compared++;
			}
		}
		// Stops the test from passing when the regexes match nothing and no field is compared.
		assertTrue("aapt wrote too few ids: " + compared, compared > 300);
	}

	private static void sameInLibraryR(Class<?> r, String type, String name, Field hand) throws Exception {
		try {
			Field other = r.getClassLoader().loadClass(r.getName() + "$" + type).getField(name);
			// Only int fields are compared in the library R classes; arrays there are skipped.
			if (other.getType() == int.class) assertEquals(r.getName() + " " + type + "." + name, hand.getInt(null), other.getInt(null));
		} catch (ClassNotFoundException | NoSuchFieldException absent) {
			// that library R does not name it
		}
	}
}
