package nfc.backplate;

import android.nfc.tech.MifareUltralight;

import java.util.List;

import functions.ResultCallback;
import core.Done;
import lambdas.LambdaBase;
import provider.ByteBuilder;
import util.Checks;
import writer.FieldWriter;

/**
 * Stores one field read into config and starts the next step. An exception ends the chain with
 * FixedStep; any other non-data result stops it silently.
 */
public final class FieldWriteContinuation extends LambdaBase implements ResultCallback
{
  public final BackplateNfcReader reader;

  public final Command field;

  public final BackplateConfigFieldData config;

  public final List steps;

  public final MifareUltralight ultralight;

  public FieldWriteContinuation(BackplateNfcReader reader, Command field, BackplateConfigFieldData config, List steps, MifareUltralight ultralight) {
    super(1);
    this.reader = reader;
    this.field = field;
    this.config = config;
    this.steps = steps;
    this.ultralight = ultralight;
  }

  @Override
  public final Object onResult(Object obj) {
    Result result = (Result) obj;
    Checks.requireParam(result, "it");
    if (result instanceof ExceptionResult) {
      reader.dispatchResult(FixedStep.fail);
    } else if (result instanceof DataResult) {
      ByteBuilder data = ((DataResult) result).data;
      // Cases follow Command ordinals 2 to 19. Other ordinals store nothing but still continue, so
      // reordering Command puts data into the wrong field.
      switch (field.ordinal()) {
      case 2:
        config.version = data;
        break;
      case 3:
        config.masterId = data;
        break;
      case 4:
        config.fuseConfig = data;
        break;
      case 5:
        config.installerPhone = data;
        break;
      case 6:
        config.ownerPhone = data;
        break;
      case 7:
        config.streetName = data;
        break;
      case 8:
        config.streetNumber = data;
        break;
      case 9:
        config.postCode = data;
        break;
      case 10:
        config.area = data;
        break;
      case 11:
        config.country = data;
        break;
      case 12:
        config.ownerName = data;
        break;
      case 13:
        config.installerName = data;
        break;
      case 14:
        config.overflowBackup = data;
        break;
      case 15:
        config.wifiSSID = data;
        break;
      case 16:
        config.wifiPassword = data;
        break;
      case 17:
        config.siteId = data;
        break;
      case 18:
        config.fuseConfigNew = data;
        break;
      case 19:
        config.controlC = data;
        break;
      default:
        break;
      }
      // Reached only after a data result; the same config object is filled by every step of the
      // chain.
      FieldWriter.writeNext(steps, reader, ultralight, config);
    }
    return Done.INSTANCE;
  }
}
