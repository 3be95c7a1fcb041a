package au.com.velnelor.mcas.core.util;

/**
 * The Class CharacterUtil.
 */
public class CharacterUtil  {
	
	  /** The Constant YES. */
  	public static final Character YES = 'Y';
	  
	  /** The Constant NO. */
  	public static final Character NO = 'N';
  	
  	/** The ascii filter regular expression. */
  	public static final String ASCII_FILTER_REG_EXP= "[A-Za-z0-9]";
	
	/**
	 * String to character.
	 *
	 * @param str the str
	 * @return the character
	 */
	public static Character toCharacter(final String str){
	  	// For example, "Yes" gives 'Y'. Null or empty input gives null, and any characters after
	  	// the first are ignored.
	  	Character result = null;
	  	if( str != null ) {
	  		if( str.length() > 0 ) {
	  			result = str.charAt(0);
	  		}
	  	}
	  	return result;
	  }
	  
	/**
  	 * Character to string.
  	 *
  	 * @param chr the chr
  	 * @return the string
  	 */
  	public static String toString( final Character chr ) {
  		return chr == null ? null : Character.toString(chr);
  	}  
  
  /**
 * Checks if is true.
 *
 * @param chr the chr
 * @return true, if is true
 */
public static boolean isTrue(final Character chr){
	  // Only an upper-case 'Y' counts as true; 'y', 'N' and null are all false.
	  return chr == null ? false : chr.equals(YES);
  }
  
  /**
 * Converts a Boolean to a yes/no character.
 *
 * @param boolean_input the flag, may be null
 * @return YES, NO, or null if the input is null
 */
public static Character toYesNoChar(Boolean boolean_input) {
   	  if( boolean_input == null) {
   		  return null;
   	  } else {
   		  return boolean_input.booleanValue() == true  ? CharacterUtil.YES : CharacterUtil.NO;  
   	  }
     }
  
  
  public static Character toYesNoChar(boolean flag){	  
	  return flag ? CharacterUtil.YES : CharacterUtil.NO;
  }


  /**
   * Ascii filter.
   *
   * @param ch the ch
   * @return the character if it is alphanumeric, otherwise null
   */
  public static Character asciiFilter(final Character ch){
	  
	  Character ch_res=null; 
	  
	  if(ch!=null) {
		  String str = Character.toString(ch);
		  // The pattern matches exactly one ASCII letter or digit, so accented letters and
		  // punctuation give null.
		  if( str.matches(ASCII_FILTER_REG_EXP)){
			 ch_res = ch; 
		  }
	  }	
	  return ch_res;
  }
  
  
}
