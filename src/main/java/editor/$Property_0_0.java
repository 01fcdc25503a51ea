package editor;

import java.util.HashMap;
import java.util.Map;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * Maps a key to the value that read_properties_file recorded for it. Fails if it is unset.
 */
public class $Property_0_0 extends Strategy
{
  public static $Property_0_0 instance = new $Property_0_0();

  static final Map<IStrategoTerm, IStrategoTerm> properties = new HashMap<>();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("$Property_0_0");
    IStrategoTerm value = properties.get(term);
    if(value == null)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return value;
  }
}
