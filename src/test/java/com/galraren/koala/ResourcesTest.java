/*
 * Checks that every int in the committed R class except styleable resolves in the packaged
 * resources to an entry whose type is its nested class's simple name and whose name is the field's
 * own.
 */
package com.galraren.koala;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	/** Fails when a missing file or a layout's id order makes aapt number a resource otherwise. */
	@Test
	public void everyIdOfTheCommittedRNamesItsOwnPackagedResource() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		for (Class<?> type : R.class.getDeclaredClasses()) {
			if (type == R.styleable.class) {
				continue; // its ints are offsets into an attribute array, not ids
			}
			for (Field field : type.getFields()) {
				// The fields are static, so the null receiver reads them; an id with no resource
				// throws NotFoundException instead of failing an assertion.
				int id = field.getInt(null);
				assertEquals(field.getName(), type.getSimpleName(), resources.getResourceTypeName(id));
				assertEquals(type.getSimpleName(), field.getName(), resources.getResourceEntryName(id));
			}
		}
	}
}
