/*
 * Makes the directory that a string term names, creating any missing parents, and hands back the
 * same term.
 */
package editor;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * Creates the directory that the string names if it is missing, and returns the path.
 */
public class ensure_dir_exists_0_0 extends Strategy
{
  public static ensure_dir_exists_0_0 instance = new ensure_dir_exists_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("ensure_dir_exists_0_0");
    try
    {
      Files.createDirectories(Path.of(((IStrategoString)term).stringValue()));
    }
    catch(IOException | ClassCastException e)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
}
