/*
 * Checks the enum and date conversions of AbstractAssembler through a small subclass that
 * registers one value-enum mapping. ColourAssembler fills the shared enumMappings table in its
 * static block, keyed by the value enum class, and its two helpers only forward to the protected
 * conversion methods. The tests expect registered pairs to convert both ways, null to come back as
 * null, and an unregistered enum type or an unmapped constant to raise IllegalArgumentException.
 */
package au.com.velnelor.mcas.core.assembler;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class AbstractAssemblerTest {

	enum DtoColour { RED, GREEN, BLUE }

	/**
	 * GREEN prints as "green" rather than its constant name, yet the test still expects it to map
	 * to and from DtoColour.GREEN.
	 */
	enum Colour {
		RED, GREEN {
			@Override
			public String toString() {
				return "green";
			}
		}
	}

	/**
	 * Unregistered never gets an entry in enumMappings, so it drives two of the refusal cases.
	 */
	enum Unregistered { ANY }

	static class ColourAssembler extends AbstractAssembler {
		static {
			// Keys are dto constants and values are value constants, so turning a value back into
			// a dto needs the reverse lookup that getKey gives.
			BidirectionalHashMap<DtoColour, Colour> colours = new BidirectionalHashMap<DtoColour, Colour>();
			colours.put(DtoColour.RED, Colour.RED);
			colours.put(DtoColour.GREEN, Colour.GREEN);
			enumMappings.put(Colour.class, colours);
		}

		static Colour toValue(DtoColour dto) {
			return convertDtoEnumToValueEnum(Colour.class, dto);
		}

		static <E extends Enum<E>> Object toDto(E value) {
			return convertValueEnumToDtoEnum(value);
		}
	}

	@Test
	public void convertsRegisteredEnumsBothWays() {
		assertEquals(Colour.RED, ColourAssembler.toValue(DtoColour.RED));
		assertEquals(Colour.GREEN, ColourAssembler.toValue(DtoColour.GREEN));
		assertEquals(DtoColour.GREEN, ColourAssembler.toDto(Colour.GREEN));
		assertNull(ColourAssembler.toValue(null));
		assertNull(ColourAssembler.toDto((Colour) null));
	}

	@Test
	public void unknownTypesAndValuesAreRefused() {
		try {
			// Colour is registered but BLUE has no entry in its map, so this refusal comes from
			// the missing constant, not the missing type.
			ColourAssembler.toValue(DtoColour.BLUE);
			fail("unmapped dto value");
		} catch (IllegalArgumentException expected) {
		}
		try {
			ColourAssembler.toDto(Unregistered.ANY);
			fail("unregistered value enum");
		} catch (IllegalArgumentException expected) {
		}
		try {
			AbstractAssembler.convertDtoEnumToValueEnum(Unregistered.class, DtoColour.RED);
			fail("unregistered target type");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void convertsCalendarAndDateKeepingTheInstant() {
		// The same instant must survive both ways, down to the millisecond: 1234567890123 ms in
		// gives 1234567890123 ms out.
		Date date = new Date(1234567890123L);
		Calendar calendar = AbstractAssembler.convertDateToCalendar(date);
		assertEquals(date.getTime(), calendar.getTimeInMillis());
		assertEquals(date, AbstractAssembler.convertCalendarToDate(calendar));
		assertNull(AbstractAssembler.convertCalendarToDate(null));
		assertNull(AbstractAssembler.convertDateToCalendar(null));
	}
}
