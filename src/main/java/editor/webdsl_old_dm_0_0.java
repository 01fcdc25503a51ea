/*
 * Loads the stored old data model and returns it after desugar$M3. The file is opened through
 * webdsl_open_old_dm_file with mode const367, read as a term from the stream and then closed. When
 * that sequence does not complete, errf is invoked on the input with const369 and must succeed for
 * the strategy to go on. Desugaring runs only if a model term was obtained.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.stratego_lib.fclose_0_0;
import org.strategoxt.stratego_lib.read_from_stream_0_0;

public class webdsl_old_dm_0_0 extends Strategy 
{ 
  public static webdsl_old_dm_0_0 instance = new webdsl_old_dm_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("webdsl_old_dm_0_0");
    IStrategoTerm result = null;

    IStrategoTerm original0 = term;
    IStrategoTerm dm_0 = null;
    IStrategoTerm file = null;
    IStrategoTerm current0 = null;
    // read becomes true only when the file was opened, a term was obtained and the close
    // succeeded; it alone decides whether the errf report below runs.
    boolean read = false;

    current0 = webdsl_open_old_dm_file_0_1.instance.invoke(context, term, editor_2.const367);
    if( current0 != null )
    {
      file = current0;
      current0 = read_from_stream_0_0.instance.invoke(context, file);
      if( current0 == null )
      {
        // When reading from the stream fails, errf is tried on the file handle with const368; a
        // non-null result from it is then treated as the model term dm_0.
        current0 = errf_0_1.instance.invoke(context, file, editor_2.const368);
      }
      if( current0 != null )
      {
        dm_0 = current0;
        term = fclose_0_0.instance.invoke(context, file);
        read = term != null;
      }
    }

    // Opening, reading or closing the old data model file failed
    if( !read )
    {
      term = original0;
      term = errf_0_1.instance.invoke(context, term, editor_2.const369);
      if( term == null )
      {
        context.popOnFailure();
        return null;
      }
    }

    term = original0;
    // dm_0 stays null when opening failed or both read attempts failed, so the strategy fails here
    // even if the errf report above succeeded.
    if( dm_0 != null )
    {
      current0 = desugar$M3_0_0.instance.invoke(context, dm_0);
      if( current0 != null )
      {
        result = current0;
        context.popOnSuccess();
        return result;
      }
    }


    context.popOnFailure();
    return null;
  }
}
