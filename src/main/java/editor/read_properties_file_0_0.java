package editor;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * Reads the key=value lines of the file that the string names and records each as a property for
 * $Property. Returns the (key, value) pairs; fails where the file cannot be read.
 */
public class read_properties_file_0_0 extends Strategy
{
  public static read_properties_file_0_0 instance = new read_properties_file_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    context.push("read_properties_file_0_0");
    List<IStrategoTerm> pairs = new ArrayList<>();
    try
    {
      $Property_0_0.properties.clear();
      for(String line : Files.readAllLines(Path.of(((IStrategoString)term).stringValue())))
        if(line.contains("="))
        {
          IStrategoTerm key = termFactory.makeString(line.substring(0, line.indexOf('=')).trim());
          IStrategoTerm value = termFactory.makeString(line.substring(line.indexOf('=') + 1).trim());
          $Property_0_0.properties.put(key, value);
          pairs.add(termFactory.makeTuple(key, value));
        }
    }
    catch(IOException | ClassCastException e)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return termFactory.makeList(pairs.toArray(new IStrategoTerm[0]));
  }
}
